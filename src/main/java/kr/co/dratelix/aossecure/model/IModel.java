/*
 * Contract for a result holder: a Status plus a result of type T.
 */
package kr.co.dratelix.aossecure.model;

import kr.co.dratelix.aossecure.util.Status;

public interface IModel<T> {
	Status getStatus();
		
	T getResults();
}

package kr.co.dratelix.aossecure.model;

public interface IModel<T> {
	Status getStatus();
		
	T getResults();
}

/*
 * Empty class whose only content is the BindingBuildInfo annotation.
 */
package kr.co.dratelix.aossecure;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class AossecureBindingInfo {
}

/*
 * Handles a TedPermission result. When permission is granted, it opens a ChooserDialog that starts
 * in the app's external files directory. The chosen path is shown in a toast, written into
 * pathEditText and passed to the preference view model.
 */
package kr.co.dratelix.aossecure.view

import android.widget.Toast
import com.gun0912.tedpermission.TedPermissionResult
import com.obsez.android.lib.filechooser.ChooserDialog
import kr.co.dratelix.aossecure.databinding.SignPadSettingBinding

/** [SetSignPadFragment]에서 사용되며, 권한이 허용되면 파일 선택 대화상자를 연다. */
internal class PermissionResultHandler(private val fragment: SetSignPadFragment) :
    (TedPermissionResult) -> Unit {
    override fun invoke(result: TedPermissionResult) {
        // A denied result does nothing, so no dialog is shown.
        if (result.isGranted) {
            ChooserDialog(fragment.activity)
                .withFilter(true, false)
                .withStartFile(
                    fragment.requireContext().getExternalFilesDir(null).toString()
                )
                .withChosenListener { s, _ ->
                    Toast.makeText(fragment.activity, "" + s, Toast.LENGTH_SHORT).show()
                    fragment.binding().run {
                        this as SignPadSettingBinding
                        pathEditText.setText(
                            s.toString()
                        )
                    }
                    // Skipped when preferenceViewModel() is null, but the text field above has
                    // already been updated.
                    fragment.binding().preferenceViewModel()?.setSelectedPath(s)
                }
                .build()
                .show()
        }
    }
}

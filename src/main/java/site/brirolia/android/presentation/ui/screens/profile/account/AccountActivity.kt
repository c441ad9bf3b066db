/*
 * Shows the account's email and name, lets the user pick a new avatar image and crop it square,
 * and asks for confirmation before logging out. The activity is the view side of the pair: its
 * presenter comes from the dependency scope and pushes data in through showData, while the
 * activity forwards logout requests and the cropped avatar's URI back to it. Changing the avatar
 * takes two activity results in order: the pick result starts a crop, and only the crop result
 * reaches the presenter.
 */
package site.brirolia.android.presentation.ui.screens.profile.account

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.soundcloud.android.crop.Crop
import kotlinx.android.synthetic.main.activity_account.*
import site.brirolia.android.R
import site.brirolia.android.presentation.mvp.profile.account.AccountPresenter
import site.brirolia.android.presentation.mvp.profile.account.AccountView
import site.brirolia.android.presentation.ui.global.base.BaseActivity
import site.brirolia.android.presentation.ui.global.extensions.visible
import java.io.File

class AccountActivity : BaseActivity(), AccountView {

    @InjectPresenter
    lateinit var presenter: AccountPresenter

    /**
     * Moxy reaches this through the binder's providePresenter, so the presenter instance is built
     * by the scope rather than by its constructor.
     */
    @ProvidePresenter
    fun providePresenter() = scope.getInstance(AccountPresenter::class.java)

    override val layoutRes = R.layout.activity_account

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initNavBar(getString(R.string.account))
        navBar.setTitleCenter()

        // The picker reports back with Crop.REQUEST_PICK, which onActivityResult turns into a crop
        // request.
        changeAvatarBtn.setOnClickListener { Crop.pickImage(this) }

        // presenter.logout runs only from the positive button; the negative button just closes the
        // dialog.
        logoutBtn.setOnClickListener {
            AlertDialog.Builder(this@AccountActivity)
                .setTitle(getString(R.string.logout))
                .setMessage(getString(R.string.logout_dialog_message))
                .setPositiveButton(getString(R.string.common_yes)) { dialog, _ ->
                    presenter.logout()
                    dialog?.dismiss()
                }
                .setNegativeButton(getString(R.string.common_no)) { dialog, _ ->
                    dialog?.dismiss()
                }
                .show()
        }
    }

    /**
     * Each field is hidden when its value is null or empty, so an empty email with a non-empty
     * name leaves only the name visible.
     */
    override fun showData(email: String?, name: String?) {
        emailView.text = email
        nameView.setText(name)

        emailView.visible(!email.isNullOrEmpty())
        nameView.visible(!name.isNullOrEmpty())
    }

    @Suppress("unused")
    fun saveProfileData() {
    }

    private fun showImageDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setItems(resources.getStringArray(R.array.iamge_locations)) { dialog, _ ->
            dialog.dismiss()
        }
        builder.create().show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or empty result is dropped for both request codes, so neither the crop nor
        // the save runs.
        if (resultCode != RESULT_OK || data == null) return
        // The picked image is cropped square into a new file of the app, whose URI becomes the avatar.
        when (requestCode) {
            // Request codes other than the two Crop ones fall through the when with no action.
            Crop.REQUEST_PICK -> Crop.of(data.data, Uri.fromFile(File(filesDir, "avatar_${System.currentTimeMillis()}.jpg")))
                .asSquare().start(this)
            // Crop.getOutput reads the crop's output URI from the result intent, and it is passed
            // to the presenter as a string.
            Crop.REQUEST_CROP -> presenter.saveAvatar(Crop.getOutput(data).toString())
        }
    }
}

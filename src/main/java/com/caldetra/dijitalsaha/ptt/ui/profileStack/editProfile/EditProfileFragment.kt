/*
 * Lets the user change their profile name, title and picture, then saves the changes through
 * `Application`. `onActivityCreated` fills the fields from the current app profile and wires the
 * buttons. Picking a picture leads to `onActivityResult`, which starts a square crop. The cropped
 * file comes back through the host activity's `onPhotoCropSuccess` callback, which stores its path
 * and bitmap. `submitEdit` compares the fields with the snapshot in `initialProfile`, sends only
 * the changed values plus any new picture, then leaves the screen. `isImageChange`,
 * `selectedImagePath` and `selectedImageBitmap` carry the picture state from picking to saving.
 */
package com.caldetra.dijitalsaha.ptt.ui.profileStack.editProfile

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.priveno.xpttlib.realm.entities.Profile
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.esafirm.imagepicker.features.ImagePicker
import com.esafirm.imagepicker.features.ReturnMode
import com.esafirm.imagepicker.model.Image
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.caldetra.dijitalsaha.R
import com.caldetra.dijitalsaha.ptt.Application
import com.caldetra.dijitalsaha.ptt.activity.ApplicationActivity
import com.caldetra.dijitalsaha.ptt.interface_.IGenericActivity
import com.caldetra.dijitalsaha.ptt.ui.base.baseFragment.BaseFragment
import com.yalantis.ucrop.UCrop

class EditProfileFragment : BaseFragment() {
    var selectedImage: Image? = null
    /**
     * Holds the cropped image URI as a string, set only by the crop callback; `submitEdit` uploads
     * only when both this and `selectedImageBitmap` are non-null.
     */
    var selectedImagePath: String? = null
    var selectedImageBitmap: Bitmap? = null
    /**
     * Baseline for change detection in `submitEdit`; if no app profile existed it stays null, and
     * then any field text differs from null, so both the name and the title update are sent.
     */
    var initialProfile: Profile? = null
    /**
     * Set when the picker returns an image and cleared at submit, whether or not a cropped picture
     * ever arrived.
     */
    var isImageChange = false

    //region override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        (activity as IGenericActivity).getNavView()?.visibility = View.GONE
        val root = inflater.inflate(R.layout.fragment_edit_profile, container, false)
        findAndAddInsetListener(root.findViewById(R.id.mainContainer), root.findViewById(R.id.toolbar))
        return root
    }
    //endregion

    //region override fun onActivityCreated(savedInstanceState: Bundle?)
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireView().findViewById<MaterialButton>(R.id.backButton).setOnClickListener {
            (activity as IGenericActivity).goUpView()
        }
        requireView().findViewById<MaterialButton>(R.id.editDoneButton).setOnClickListener {
            submitEdit()
        }
        requireView().findViewById<MaterialButton>(R.id.editProfileButton).setOnClickListener {
            // Opens the picker for one image; its result is handled in `onActivityResult`.
            ImagePicker.create(this).returnMode(ReturnMode.ALL).single().enableLog(true).start()
        }
        // Without an app profile, the fields stay empty and `initialProfile` stays null.
        Application.getAppProfile()?.let {
            initialProfile = it
            fillUIFromApplicationProfile(it)
        }
        (activity as ApplicationActivity).onPhotoCropSuccess = onPhotoCropSuccess@{ resultUri: Uri? ->
            if (resultUri == null) return@onPhotoCropSuccess
            selectedImagePath = resultUri.toString()
            // Loads the cropped picture shortly after the crop screen returns
            Handler().postDelayed({
                // The loaded bitmap is kept for the upload in `submitEdit` and is also shown in
                // the profile image view.
                Glide.with(this).asBitmap().load(resultUri.toString()).centerCrop().into(object: CustomTarget<Bitmap>() {
                    override fun onLoadCleared(placeholder: Drawable?) { }

                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        this@EditProfileFragment.selectedImageBitmap = resource
                        requireView().findViewById<ImageView>(R.id.userProfileImage).setImageBitmap(resource)
                    }
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        // On a failed load, a fallback drawable is shown and `selectedImageBitmap`
                        // keeps its earlier value, which is null if no crop has loaded, so no
                        // upload happens.
                        requireView().findViewById<ImageView>(R.id.userProfileImage).setImageResource(R.drawable.widget)
                    }
                })
            }, 100)
        }
    }
    //endregion

    private fun fillUIFromApplicationProfile(profile: Profile) {
        // `insert(0, …)` puts the profile value before any text already in the field rather than
        // replacing it.
        requireView().findViewById<TextInputEditText>(R.id.userNameEditorText).text?.insert(0, profile.name)
        requireView().findViewById<TextInputEditText>(R.id.userLabelEditorText).text?.insert(0, profile.title)
        // Only displays the current picture; it sets no upload state, so an unchanged picture is
        // not sent again.
        Glide.with(this).asBitmap().load(profile.pictureUri).centerCrop().into(object: CustomTarget<Bitmap>() {
            override fun onLoadCleared(placeholder: Drawable?) { }

            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                requireView().findViewById<ImageView>(R.id.userProfileImage).setImageBitmap(resource)
            }
            override fun onLoadFailed(errorDrawable: Drawable?) {
                requireView().findViewById<ImageView>(R.id.userProfileImage).setImageResource(R.drawable.widget)
            }
        })
    }

    private fun submitEdit() {
        val newUserName = requireView().findViewById<TextInputEditText>(R.id.userNameEditorText).text.toString()
        val newUserTitle = requireView().findViewById<TextInputEditText>(R.id.userLabelEditorText).text.toString()
        // True once a name or title update has been sent; it decides which path sends the finish
        // broadcast.
        var isDone = false

        // For example, initial name "Ali" and field "Ali" skip the update, while field "Ali K"
        // sends it.
        if (newUserName != initialProfile?.name) {
            Application.updateUserName(newUserName, context)
            isDone = true
        }
        if (newUserTitle != initialProfile?.title) {
            Application.updateUserTitle(newUserTitle, context)
            isDone = true
        }
        if (isImageChange) {
            // Cleared before the upload starts, so a second submit does not resend the same
            // picture.
            isImageChange = false
            val sImg = selectedImagePath
            val sImgBitmap = selectedImageBitmap
            // Both values are needed; if the crop was cancelled or its load failed, nothing is
            // uploaded.
            if (sImg != null && sImgBitmap != null) {
                // The photo update reports back through a callback, which may come after the
                // isDone check below has run: a photo-only change sends the finish broadcast here,
                // while a name or title change has it sent by that check.
                val finishContext = requireContext()
                Application.updateUserPhoto(resourceUri = sImg, sImgBitmap) { success ->
                    if (success) {
                        if (!isDone) Application.sendIsTakipFinishBroadcast(finishContext)
                        context?.let {
                            // Shown only if the fragment still has a context when the callback
                            // arrives, because the screen has usually been left by then.
                            Toast.makeText(it, "Profil resminiz güncellendi", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
        }
        if (isDone){
            Application.sendIsTakipFinishBroadcast(context = requireContext())
        }
        (activity as IGenericActivity).goUpView()
    }

    //region override fun onResume()
    override fun onResume() {
        super.onResume()
        // Reapplies the toolbar's top inset on every resume, using the inset stored on the host
        // activity.
        setToolbarLayoutInsetMargin(requireView().findViewById(R.id.toolbar), (activity as ApplicationActivity).appWindowTopInset)
    }
    //endregion

    //region override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {
            // Only picker results are handled here; other request codes fall through after
            // `super`.
            if (ImagePicker.shouldHandle(requestCode, resultCode, data)) {
                val firstImageOrNull = ImagePicker.getFirstImageOrNull(data)
                if (firstImageOrNull != null){
                    Application.logE("picked image: " + firstImageOrNull.path)
                    isImageChange = true
                    this.selectedImage = firstImageOrNull
                    // Opens the square cropper for the picked image after a short delay
                    Handler().postDelayed({
                        try {
                            val option = UCrop.Options()
                            option.setToolbarColor(ContextCompat.getColor(requireContext(), R.color.gradientStartColor))
                            option.setToolbarTitle(resources.getString(R.string.label_pp_crop_view))
                            option.setStatusBarColor(ContextCompat.getColor(requireContext(), R.color.gradientStartColor))
                            // The source and destination file URIs come from the picked path; the
                            // suffix puts the output beside the original, so "/x/a.jpg" gives
                            // "/x/a.jpg_dijitalsaha.png".
                            val croppedPHUri = Uri.parse("file://${firstImageOrNull.path}")
                            val croppedPDUri = Uri.parse("file://${firstImageOrNull.path}_dijitalsaha.png")
                            // The crop is square and at most 400×400. It is started from the
                            // activity, so the crop result reaches the host activity, not this
                            // fragment.
                            UCrop.of(croppedPHUri, croppedPDUri)
                                .withAspectRatio(1f, 1f)
                                .withMaxResultSize(400, 400)
                                .withOptions(option)
                                .start(requireActivity())
                        } catch (e: Exception) { Application.logE("crop start error: ", e) }
                    }, 250)
                }
            }
        } catch (ex: Exception) {
            // A failure is logged, and the displayed picture is left as it was.
            Application.logE("Picture Set error: ", ex)
        }
    }
    //endregion
}

/*
 * Presents a bottom sheet of social links whose buttons each open a profile, preferring the
 * matching installed app and falling back to a browser address. onCreateDialog does all the work:
 * it inflates the layout, binds views with ButterKnife, wires the click listeners, then expands
 * the sheet. The back arrow and the empty area both close the sheet.
 */
package com.calberio.enterprise.modules.followus

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import butterknife.BindView
import butterknife.ButterKnife
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.calberio.enterprise.R

class FollowUsFragment : BottomSheetDialogFragment() {

    @BindView(R.id.show_url_back)
    lateinit var backBtn: ImageView

    @BindView(R.id.empty_view)
    lateinit var emptyView: View

    @BindView(R.id.facebook_btn)
    lateinit var facebookBtn: ImageView

    @BindView(R.id.twit_btn)
    lateinit var twitBtn: ImageView

    @BindView(R.id.youtube_btn)
    lateinit var youtubeBtn: ImageView

    @BindView(R.id.insta_btn)
    lateinit var instaBtn: ImageView


    /**
     * Set once the dialog is built; it wraps the sheet container that holds the inflated layout.
     */
    var sheetBehavior: BottomSheetBehavior<*>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the MyDialog theme to the dialog that onCreateDialog builds next; setStyle takes
        // effect only before that dialog is created.
        setStyle(STYLE_NORMAL, R.style.MyDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        val contentView =
                View.inflate(context, R.layout.fragment_follow_us, null)
        dialog.setContentView(contentView)
        // Binding must follow setContentView and come before the listeners below, since every
        // bound field is lateinit.
        ButterKnife.bind(this, contentView)

        backBtn.setOnClickListener {
            dialog.dismiss()
        }
        emptyView.setOnClickListener {
            dialog.dismiss()
        }

        facebookBtn.setOnClickListener {

            // Nothing happens when the fragment is no longer attached to an activity.
            activity?.packageManager?.let { packageManager ->

                val facebookAppUrl = "https://www.facebook.com/ExampleApp"

                // Open the page in the Facebook app when it is installed and enabled
                val uri = try {
                    // getApplicationInfo throws NameNotFoundException when the app is absent,
                    // which selects the plain web address; an installed but disabled app also gets
                    // the web address.
                    val applicationInfo = packageManager
                            .getApplicationInfo("com.facebook.katana", 0);
                    if (applicationInfo.enabled) {
                        Uri.parse("fb://facewebmodal/f?href=$facebookAppUrl")
                    } else {
                        Uri.parse(facebookAppUrl)
                    }

                } catch (ignored: PackageManager.NameNotFoundException) {
                    Uri.parse(facebookAppUrl)
                }

                val intent = Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);

            }


        }

        twitBtn.setOnClickListener {

            // The app scheme fails when nothing handles it, so any exception here retries with the
            // web profile.
            try {
                startActivity(
                        Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("twitter://user?screen_name=ExampleApp")
                        )
                )
            } catch (e: Exception) {
                startActivity(
                        Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://twitter.com/#!/ExampleApp")
                        )
                )
            };
        }

        youtubeBtn.setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW)

            intent.data = Uri.parse("https://www.youtube.com/channel/UCexampleChannel0000000000")
            // Pinning the YouTube package makes the link open only in that app.
            intent.setPackage("com.google.android.youtube")
            startActivity(intent)
        }

        instaBtn.setOnClickListener {

            val uri = Uri.parse("http://instagram.com/_u/ExampleApp");
            val instagramIntent = Intent(Intent.ACTION_VIEW, uri);

            // With the package pinned, a missing Instagram app raises ActivityNotFoundException,
            // which switches to the web profile without the package restriction.
            instagramIntent.setPackage("com.instagram.android");

            try {
                startActivity(instagramIntent);
            } catch (e: ActivityNotFoundException) {
                startActivity(
                        Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("http://instagram.com/ExampleApp")
                        )
                );
            }
        }


        // After setContentView the inflated view's parent is the sheet container, which is what
        // BottomSheetBehavior.from expects.
        sheetBehavior = BottomSheetBehavior.from(contentView.parent as View)

        // Opens fully expanded rather than at peek height.
        sheetBehavior!!.state = BottomSheetBehavior.STATE_EXPANDED
        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}

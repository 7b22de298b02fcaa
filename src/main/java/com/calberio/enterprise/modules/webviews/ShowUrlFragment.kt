/*
 * Shows a titled web page in a bottom sheet that opens fully expanded. The URL and title live in
 * the arguments. onCreateDialog inflates the layout, wires the presenter through data binding and
 * the views through ButterKnife, then loads the page and expands the sheet. The back icon pops the
 * activity's back stack, while the presenter handles the close button.
 */
package com.calberio.enterprise.modules.webviews

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.calberio.enterprise.R
import com.calberio.enterprise.databinding.FragmentShowUrlBinding

class ShowUrlFragment() : BottomSheetDialogFragment() {
    // The page is kept in the arguments, so the sheet can be rebuilt after a rotation or a
    // process restore, where the framework uses the empty constructor.
    constructor(url: String, title: String) : this() {
        arguments = Bundle().apply { putString("url", url); putString("title", title) }
    }

    /**
     * Read from the arguments on each access, so this throws if the fragment was created without
     * the url or title keys.
     */
    val url: String get() = requireArguments().getString("url")!!
    val title: String get() = requireArguments().getString("title")!!

    @BindView(R.id.show_url_title)
    lateinit var titleTv: TextView

    @BindView(R.id.show_url_back)
    lateinit var backBtn: ImageView

    @BindView(R.id.web_view)
    lateinit var mWebView: WebView

    lateinit var binding: FragmentShowUrlBinding

    lateinit var presenter: ShowUrlPresenter

    /**
     * Found from the content view's parent once the dialog holds that view.
     */
    var sheetBehavior: BottomSheetBehavior<*>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.MyDialog)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        val contentView = View.inflate(
            context,
            R.layout.fragment_show_url,
            null
        )


        presenter = ShowUrlPresenter(this)
        binding = FragmentShowUrlBinding.bind(contentView)
        binding.presenter = presenter
        dialog.setContentView(contentView)
        // The ButterKnife fields are unset until this runs, so every use of them must come after
        // it.
        ButterKnife.bind(this, contentView)

        mWebView.settings.javaScriptEnabled = true
        mWebView.settings.domStorageEnabled = true
        // Setting even an empty client keeps followed links inside this WebView instead of handing
        // them to another app.
        mWebView.webViewClient = object : WebViewClient() {}

        titleTv.text = title


        mWebView.loadUrl(url)


        backBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Acts on the host activity's back stack and does nothing once the fragment is
                // detached.
                activity?.supportFragmentManager?.popBackStack()
            }
        })

        // The parent exists only after setContentView, and it is the sheet container that carries
        // the behavior.
        val parent = contentView.parent

        sheetBehavior = BottomSheetBehavior.from(parent as View)
        // Opens at full height instead of the peek height.
        sheetBehavior!!.state = BottomSheetBehavior.STATE_EXPANDED
        return dialog
    }
}

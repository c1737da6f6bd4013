/*
 * Shows the outcome of a guess from a MallModel.GuessResult passed in the fragment arguments under
 * GUESS_RESULT. onCreate reads that argument, and onCreateView sets up a transparent, untitled
 * window that ignores outside taps. onViewCreated then fills the layout: status "1" shows the
 * success image, the awarded points and an optional streak bonus line, status "2" shows the miss
 * image and a sign-in hint, and any other status dismisses the dialog. show removes this fragment
 * from the manager before adding it again.
 */
package com.sina.lcs.lcs_integral_store.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.sina.lcs.lcs_integral_store.R
import com.sina.lcs.lcs_integral_store.model.MallModel

class GuessResultDialog : DialogFragment() {
    private var guessResult: MallModel.GuessResult? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // as? leaves guessResult null when the argument is missing or of another type, which later
        // sends onViewCreated to the dismiss branch.
        guessResult = arguments?.getSerializable(GUESS_RESULT) as? MallModel.GuessResult
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // These window calls run before the layout is inflated, since a title feature can only be
        // requested before the dialog's content is set.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.setCanceledOnTouchOutside(false)
        return inflater.inflate(R.layout.lcs_integral_guess_result_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the exact string "1" counts as a win; a null result gives false.
        val isGuessOk = guessResult?.guess_status == "1"
        if (isGuessOk) {
            requireView().findViewById<TextView>(R.id.tv_title).text = "恭喜你"
            requireView().findViewById<ImageView>(R.id.iv_result_bg)
                .setImageResource(R.drawable.lcs_integral_result_ok)
            requireView().findViewById<TextView>(R.id.tv_integral_range).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_integral_range).text =
                "+${guessResult?.issue_integral}积分"
            // With a null title the text is just the suffix, otherwise the title followed by it.
            val titleOk = guessResult?.title?.let { it + "成功" } ?: "成功"
            val spannable = SpannableString(titleOk)
            val titleOkLength = titleOk.length
            // The colour span covers the last two characters, which are the appended suffix: a
            // 4-character title gives length 6 and a span from 4 to 6, while a text of two or
            // fewer characters is coloured from 0.
            val titleOkStart = if (titleOkLength > 2) titleOkLength - 2 else 0
            spannable.setSpan(
                ForegroundColorSpan(Color.parseColor("#2199ef")),
                titleOkStart,
                titleOkLength,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            requireView().findViewById<TextView>(R.id.tv_guess_date_result).text = spannable
            // The bonus line is set only when continuous equals 1; otherwise tv_continue keeps its
            // text from the layout.
            if (guessResult != null && guessResult?.continuous == 1) {
                val spannableLogin =
                    SpannableString("*连续猜中,已额外获得+100积分")
                // Indices 11 to 15 colour a fixed slice of the literal above, so they must be
                // changed whenever that text changes.
                spannableLogin.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(context!!,R.color.lcs_integral_guess_ok)),
                    11,
                    15,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                requireView().findViewById<TextView>(R.id.tv_continue).text = spannableLogin
            }
        } else if (guessResult?.guess_status == "2") {
            requireView().findViewById<TextView>(R.id.tv_title).text = "很遗憾"
            requireView().findViewById<ImageView>(R.id.iv_result_bg)
                .setImageResource(R.drawable.lcs_integral_guess_no)
            requireView().findViewById<TextView>(R.id.tv_integral_range).visibility = View.GONE
            val titleNo = guessResult?.title + "未中"
            val spannableNo = SpannableString(titleNo)
            // Same last-two-characters colouring as the success title.
            val titleNoStart = if (titleNo.length > 2) titleNo.length - 2 else 0
            spannableNo.setSpan(
                ForegroundColorSpan(Color.parseColor("#2199ef")),
                titleNoStart,
                titleNo.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            requireView().findViewById<TextView>(R.id.tv_guess_date_result).text = spannableNo
            requireView().findViewById<TextView>(R.id.tv_continue).text = "*每日签到，领积分"
        } else {
            // Any other status, including a missing result, closes the dialog as soon as its view
            // is built.
            dismiss()
        }
        requireView().findViewById<ImageView>(R.id.image_close).setOnClickListener {
            dismiss()
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // Removing this fragment first lets show be called again on the same instance, and any
            // exception from either step, such as committing after state is saved, is printed and
            // swallowed, so the dialog simply does not appear.
            manager.beginTransaction().remove(this).commit()
            super.show(manager, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * Key under which a Serializable GuessResult must be put in the arguments before showing.
         */
        const val GUESS_RESULT = "guess_result"
    }
}

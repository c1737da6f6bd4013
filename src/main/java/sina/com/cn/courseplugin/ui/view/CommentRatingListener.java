/*
 * Copies each rating-bar change into the comment dialog's rating, truncating it, so 3.5 stores 3.
 */
package sina.com.cn.courseplugin.ui.view;

class CommentRatingListener implements RatingBarView.OnRatingChangeListener {
    final CommentDialog dialog;

    CommentRatingListener(CommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onRatingChange(float RatingCount) {

        dialog.rating = (int) RatingCount;

    }
}

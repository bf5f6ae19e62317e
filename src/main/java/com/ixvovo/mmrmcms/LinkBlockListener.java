/*
 * Passes the start and finish of a link load to the picture style activity as showing and
 * dismissing its progress dialog, holding a strong reference to that activity for as long as it
 * lives.
 */
package com.ixvovo.mmrmcms;

import com.ixvovo.mmrmbase.helper.LinkBlockHelper;

/** Shows the picture style page's progress dialog while a tapped link loads. */
class LinkBlockListener implements LinkBlockHelper.LinkBlockLoadListener {

    private final PictureStyleCMSPageActivity activity;

    LinkBlockListener(PictureStyleCMSPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStartLoad() {
        activity.showProgressDialog();
    }

    @Override
    public void onFinishLoad() {
        activity.dismissProgressDialog();
    }
}

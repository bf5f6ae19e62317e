/*
 * Handles main button clicks on the home screen: a member card click goes to the activity's
 * openMemberCard, which may defer it until login, and point detail clicks do nothing.
 */
package com.ixvovo.hty.view.home;

import com.ixvovo.mmrmhome.buttonid.HomeButtonIdManager;

class HomeMainButtonListener implements HomeButtonIdManager.MainButtonItemClickListener {

    final CustomHomeActivity activity;

    HomeMainButtonListener(CustomHomeActivity _act) {
        activity = _act;
    }

    @Override
    public void onMemberCardClick() {
        activity.openMemberCard();
    }

    @Override
    public void onPointDetailClick() {}
}

package com.ixvovo.mmrmmember;

import android.content.Context;

import com.ixvovo.mmrmbase.helper.BaseFormKitHelper;
import com.ixvovo.mmrmbase.model.local.FormSettingDataItem;
import com.ixvovo.mmrmbase.model.local.FormSettingDataSection;
import com.ixvovo.mmrmnetwork.model.member.MemberProfileDataBean;
import com.ixvovo.wmaformview.item.FormItem;

import java.util.List;

/**
 * The member module's form kit: the default member fields, and the configured sections of a
 * member's profile. The login and verify screens use only the default fields; the taps and edit
 * types of configured items belong to the registration and profile screens.
 */
public class MemberFormKit extends BaseFormKitHelper<MemberProfileDataBean> {

    private MemberProfileDataBean data = new MemberProfileDataBean();

    public MemberFormKit(Context context, List<? extends FormSettingDataSection> dataSectionList) {
        super(context, dataSectionList);
    }

    @Override
    public void setData(MemberProfileDataBean data) {
        this.data = data;
    }

    @Override
    public MemberProfileDataBean getData() {
        return data;
    }

    @Override
    public void checkItemEditType(FormItem itemView, FormSettingDataItem dataItem) {
    }

    @Override
    public void itemClick(FormItem itemView, FormSettingDataItem dataItem, boolean outDialog) {
    }
}

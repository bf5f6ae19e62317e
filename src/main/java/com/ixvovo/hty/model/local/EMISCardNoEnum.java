/*
 * Maps a member card level code to the image resource that shows that level.
 */
package com.ixvovo.hty.model.local;

import com.hty.app.R;

import java.util.HashMap;

public class EMISCardNoEnum {

    public static final String CARD_BP = "BP";
    public static final String CARD_DP = "DP";
    public static final String CARD_EH = "EH";
    public static final String CARD_EP = "EP";
    public static final String CARD_SP = "SP";
    public static final String CARD_ST = "ST";
    public static final String CARD_VP = "VP";

    public static int getCardLevelImageResFromAbbr(String abbr) {
        // The map is rebuilt on each call. Only five of the seven codes have an image, so EH, ST,
        // null or unknown codes return 0, meaning no resource.
        HashMap<String, Integer> hashMap = new HashMap<>();
        hashMap.put(CARD_VP, R.mipmap.img_member_level_vp_n);
        hashMap.put(CARD_SP, R.mipmap.img_member_level_sp_n);
        hashMap.put(CARD_DP, R.mipmap.img_member_level_dp_n);
        hashMap.put(CARD_BP, R.mipmap.img_member_level_bp_n);
        hashMap.put(CARD_EP, R.mipmap.img_member_level_ep_n);
        Integer value = hashMap.get(abbr);
        return (value != null) ? value : 0;
    }

}

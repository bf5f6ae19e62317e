/*
 * Builds one catalogue page from an EdmListData that travels as JSON in the fragment arguments, so
 * a page the system recreates can rebuild itself from them. The view fills its texts and images
 * from that data. A tap hands the link block to LinkBlockHelper and shows the host activity's
 * progress dialog while the link loads.
 */
package com.ixvovo.mmrmedm.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.hty.app.R;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.config.AppConfigProvider;
import com.ixvovo.mmrmbase.helper.ImageHelper;
import com.ixvovo.mmrmbase.helper.LinkBlockHelper;
import com.ixvovo.mmrmedm.model.local.EdmListData;

/** One e-catalogue page: cover, title and brand; a tap opens its link block in the EDM style. */
public class EdmPageFragment extends Fragment {

    public static EdmPageFragment newInstance(EdmListData data) {
        EdmPageFragment fragment = new EdmPageFragment();
        Bundle args = new Bundle();
        // The data is stored as a Gson string under "edm_data", and onCreateView reads the same
        // key back.
        args.putString("edm_data", new Gson().toJson(data));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edm_page, container, false);
        // The data is parsed again each time the view is created, so each rebuilt view gets its
        // own copy.
        EdmListData data = new Gson().fromJson(requireArguments().getString("edm_data"), EdmListData.class);
        ((TextView) view.findViewById(R.id.edm_title)).setText(data.getTitle());
        ((TextView) view.findViewById(R.id.edm_brand_name)).setText(data.getBrandName());
        ImageHelper.loadImage(getContext(), (ImageView) view.findViewById(R.id.edm_image), data.getImageUrl());
        ImageHelper.loadImage(getContext(), (ImageView) view.findViewById(R.id.edm_brand_image), data.getBrandImageUrl());
        // The host activity must be a BaseActivity, because the load callbacks cast it to show and
        // close the progress dialog.
        view.setOnClickListener(v -> LinkBlockHelper.linkBlock(getContext(), data.getLinkBlock(),
                AppConfigProvider.getInstance().getAppConfig().getEDMStyle(), new LinkBlockHelper.LinkBlockLoadListener() {
                    @Override
                    public void onStartLoad() {
                        ((BaseActivity) requireActivity()).showProgressDialog();
                    }

                    @Override
                    public void onFinishLoad() {
                        ((BaseActivity) requireActivity()).dismissProgressDialog();
                    }
                }));
        return view;
    }
}

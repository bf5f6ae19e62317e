/*
 * Base fragment that inflates the subclass layout, binds its views against that root, and forwards
 * progress calls to a hosting BaseActivity.
 */
package com.ixvovo.mmrmbase;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

/**
 * Base of the app's fragments: inflates getContentView(), binds the @BindView fields, and shows
 * progress through the hosting BaseActivity.
 */
public abstract class BaseFragment extends Fragment {

    protected Context mContext;
    private View rootView;

    protected abstract int getContentView();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Set here, so mContext is null until the fragment is attached.
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getContentView(), container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    public View getRootView() {
        // Null until onCreateView has run.
        return rootView;
    }

    public void showProgressDialog() {
        // Does nothing when the host is not a BaseActivity or the fragment is detached, since
        // getActivity is then null.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showProgressDialog();
        }
    }

    public void dismissProgressDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).dismissProgressDialog();
        }
    }
}

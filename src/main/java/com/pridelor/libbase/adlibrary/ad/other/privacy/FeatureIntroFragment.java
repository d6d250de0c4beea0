/*
 * Tab page that fills one TextView with an introduction for the app the host privacy activity
 * targets, reading the package name from that activity and picking one of three string resources.
 */
package com.pridelor.libbase.adlibrary.ad.other.privacy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.pridelor.libbase.adlibrary.R;

public class FeatureIntroFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.qad_fragment_feature_intro_details, container, false);
        TextView tvIntroductionText = root.findViewById(R.id.tv_introduction_text);
        // The cast requires the host to be OtherAdPrivacyActivity; under any other host it throws
        // ClassCastException.
        OtherAdPrivacyActivity activity = (OtherAdPrivacyActivity) getActivity();
        String packageName = activity.getTargetPackageName();
        // equals is called on the constant, so a null package name falls through safely; any
        // unmatched value keeps the text from the layout.
        if (OtherAdPrivacyActivity.PDD_PACKAGE_NAME.equals(packageName)) {
            tvIntroductionText.setText(getString(R.string.qad_pdd_introduction));
        } else if (OtherAdPrivacyActivity.TENCENT_PACKAGE_NAME.equals(packageName)) {
            tvIntroductionText.setText(getString(R.string.qad_tencent_yuanbao_introduction));
        } else if (OtherAdPrivacyActivity.KUAISHOU_PACKAGE_NAME.equals(packageName)) {
            tvIntroductionText.setText(getString(R.string.qad_kuaishou_introduction));
        }
        return root;
    }

    public static FeatureIntroFragment newInstance() {
        return new FeatureIntroFragment();
    }
}

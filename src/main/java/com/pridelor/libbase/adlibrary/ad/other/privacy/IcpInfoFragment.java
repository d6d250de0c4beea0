/*
 * Tab page that fills one TextView with the ICP record text for the app the host activity targets,
 * chosen by matching its package name against the three known constants.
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

public class IcpInfoFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.qad_fragment_icp_info_details, container, false);
        TextView tvIcpInfoText = root.findViewById(R.id.tv_icp_info_text);
        // As in the other tabs, the host must be OtherAdPrivacyActivity or this cast throws
        // ClassCastException.
        OtherAdPrivacyActivity activity = (OtherAdPrivacyActivity) getActivity();
        String packageName = activity.getTargetPackageName();
        // Each branch sets a different string resource; a null or unmatched package name keeps the
        // TextView's text from the layout.
        if (OtherAdPrivacyActivity.PDD_PACKAGE_NAME.equals(packageName)) {
            tvIcpInfoText.setText(getString(R.string.qad_pdd_icp));
        } else if (OtherAdPrivacyActivity.TENCENT_PACKAGE_NAME.equals(packageName)) {
            tvIcpInfoText.setText(getString(R.string.qad_tencent_yuanbao_icp));
        } else if (OtherAdPrivacyActivity.KUAISHOU_PACKAGE_NAME.equals(packageName)) {
            tvIcpInfoText.setText(getString(R.string.qad_pdd_kuaishou));
        }
        return root;
    }

    public static IcpInfoFragment newInstance() {
        return new IcpInfoFragment();
    }
}

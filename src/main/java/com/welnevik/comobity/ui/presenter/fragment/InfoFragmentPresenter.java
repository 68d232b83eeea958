/*
 * Supplies the info screen. The constructor attaches both listeners to the single info Kommand.
 * loadData then fires that request and reads the installed version name from the package manager.
 * Completed data is shown as nearby users, notifications and total users, each formatted compactly
 * by getTextValue. A failure is logged and reported to the view. The presenter also forwards Back
 * to the activity and opens a resource-defined address in a browser.
 */
package com.welnevik.comobity.ui.presenter.fragment;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import com.welnevik.comobity.R;
import com.welnevik.comobity.contract.interactor.InfoFragmentInteractor;
import com.welnevik.comobity.contract.ui.fragment.InfoFragmentContract;
import com.welnevik.comobity.domain.InformationData;
import com.welnevik.comobity.ui.base.BasePresenter;
import com.wokdsem.android.kommander.Kommand;
import com.wokdsem.android.kommander.Response;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;

public class InfoFragmentPresenter extends BasePresenter<InfoFragmentContract,InfoFragmentInteractor> {

    private Kommand<InformationData> getInfoDataKommand;

    public InfoFragmentPresenter(InfoFragmentContract base) {
        super(base, InfoFragmentInteractor.class);
        getInfoDataKommand = interactor.getInfoData(tag);
        getInfoDataKommand.setOnCompleted(new Response.OnCompleted<InformationData>() {
            @Override
            public void onCompleted(InformationData informationData) {
                baseView.showNearbyUsers(getTextValue(informationData.nearbyUsers));
                baseView.showNotifications(getTextValue(informationData.notif));
                baseView.showTotalUsers(getTextValue(informationData.totalUsers));
            }
        });
        getInfoDataKommand.setOnError(new Response.OnError() {
            @Override
            public void onError(Throwable e) {
                Log.e(tag, "Error recovering info", e);
                baseView.showErrorRecoveringData();
            }
        });
    }

    public void loadData() {
        loadInfoData();
        loadCurrentVersion();
    }

    private void loadInfoData() {
        getInfoDataKommand.kommand();
    }

    /**
     * Values under 1000, including zero and negatives, are shown as plain integers. From 1000 up
     * they become thousands with at most one decimal. For example, 1000 gives "1K.", and 1250
     * gives 1.25, rounded half up to "1.3K." in both comma-decimal and dot-decimal locales.
     */
    private String getTextValue(int v) {
        String valueText;
        if (v >= 1000) {
            // getInstance uses the default locale, which picks the separators before the comma
            // replacement.
            NumberFormat df = DecimalFormat.getInstance();
            df.setMinimumFractionDigits(0);
            df.setMaximumFractionDigits(1);
            df.setRoundingMode(RoundingMode.HALF_UP); // Uses round half up
            // Dividing by 1000.0 keeps the fraction; integer division would drop it.
            // Every comma, whether a decimal or a grouping separator, becomes a dot, so 1234567
            // gives "1.234.6K." in a locale that groups with commas.
            valueText = df.format(v / 1000.0).replaceAll(",", ".") + "K.";
        } else {
            valueText = Integer.toString(v);
        }
        return valueText;
    }

    private void loadCurrentVersion() {
        PackageInfo pInfo = null;
        try {
            pInfo = baseView.getBaseActivity().getPackageManager().getPackageInfo(baseView.getBaseActivity().getPackageName(), 0);
            // If the package name is not found, the exception is swallowed and no version is
            // shown.
            baseView.showVersion(pInfo.versionName);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
    }

    public void onBack() {
        baseView.getBaseActivity().onBackPressed();
    }

    public void welnevikClicked() {
        // The target address comes from the welnevik_url string resource.
        getAppNavigator().browseUri(Uri.parse(baseView.getBaseActivity().getString(R.string.welnevik_url)),baseView.getBaseActivity());
    }
}

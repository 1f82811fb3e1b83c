/*
 * Decides at runtime whether each supported ad platform's SDK is present, and caches the answer in
 * a static int per platform. Each call to isPlatformSdkIn first re-reads the comma-separated
 * "LOAD_ADS_PLATFORM" manifest meta-data into arrayList. When that value is non-empty, it acts as
 * an allow-list: a platform missing from it is marked absent without probing. Otherwise, or when
 * the platform is listed, the platform's SDK class is looked up with classExists. The first
 * decision for a platform is stored in its detection field, and later calls return that cached
 * state whatever the meta-data says by then.
 */
package com.dorvalia.one.nads;

import android.text.TextUtils;

import com.common.utils.DLog;
import com.dorvalia.one.plugin.AppStart;

import java.util.ArrayList;

public class AdPlatform {
    /**
     * These strings are both the keys callers pass to isPlatformSdkIn and the tokens expected in
     * the manifest list. Matching is exact and case-sensitive, so a manifest entry "Admob" does
     * not enable NAME_ADMOB.
     */
    public static final String NAME_SMAATO = "smaato";
    public static final String NAME_INMOBI = "inmobi";
    public static final String NAME_FACEBOOK = "facebook";
    public static final String NAME_FBIDDING = "fbidding";
    public static final String NAME_ADMOB = "admob";
    public static final String NAME_ADNATIVE = "adnative";
    public static final String NAME_FBNATIVE = "fbnative";
    public static final String NAME_VUNGLE = "vungle";
    public static final String NAME_NVUNGLE = "nvungle";
    public static final String NAME_ADCOLONY = "adcolony";
    public static final String NAME_UNITY = "unityads";
    public static final String NAME_IRONSOURCE = "ironsrc";
    public static final String NAME_MOBVISTA = "mobvista";
    public static final String NAME_CHARTBOOST = "chartboost";
    public static final String NAME_APPLOVIN = "applovin";
    public static final String NAME_SEN = "sen";
    public static final String NAME_FINEBOOST = "fineboost";
    public static final String NAME_ADBOOST = "fineadboost";
    /**
     * String.hashCode is fixed by the Java language specification, so this value is the same on
     * every run and can be compared against a stored hash instead of the string.
     */
    public static final int NAME_ADBOOST_HASH = NAME_ADBOOST.hashCode();
    public static final String NAME_DATA = "fine_data";
    public static final String NAME_TOUTIAO = "toutiao";

    // Detection state per platform: 0 = not checked yet, 1 = SDK present, -1 = absent or not configured
    private static int vungleDetected;
    private static int facebookDetected;
    private static int fbiddingDetected;
    private static int adcolonyDetected;
    private static int admobDetected;
    private static int unityAdsDetected;
    private static int ironsourceDetected;
    private static int mobvistaDetected;
    private static int chartboostDetected;
    private static int applovinDetected;
    private static int senDetected;
    private static int inmobiDetected;
    private static int fineAdboostDetected;
    private static int fineDataDetected;
    private static int fineBoostDetected;
    private static int toutiaoDetected;
    private static int smaatoDetected;
    /**
     * Raw manifest value from the most recent call. A non-null, non-empty value means list
     * filtering is active for platforms still at state 0.
     */
    private static String adPlatformList;
    /**
     * Tokens parsed from adPlatformList, refilled by isPlatformSdkIn. It is public and static, so
     * anything that reads it sees the result of the last call that found a non-empty value.
     */
    public static ArrayList<String> arrayList = new ArrayList<>();

    /**
     * Probes for a class by name and treats only ClassNotFoundException as "absent". Errors thrown
     * while linking or initializing the class are not Exceptions, so neither this method nor
     * isPlatformSdkIn's catch handles them.
     */
    private static boolean classExists(String className) {
        try {
            // The one-argument Class.forName also initializes the class, so its static
            // initializers run the first time a platform is probed.
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }


    /**
     * Returns true only when the named platform's SDK class was found. Results are decided once
     * per platform, or per shared state field for aliased names, and then reused from the static
     * fields, so the class lookup runs at most once per field.
     */
    public static boolean isPlatformSdkIn(String platform) {
        try {
            // Re-read on every call. A platform already resolved still pays for this read but
            // ignores the result.
            adPlatformList = AdManager.getInstance().getAppMetaData(AppStart.mApp, "LOAD_ADS_PLATFORM");
            // When the meta-data is null or empty, arrayList keeps whatever the last non-empty
            // read put there. adPlatformList is still overwritten, so filtering is switched off
            // for platforms not yet resolved.
            if (adPlatformList != null && !TextUtils.isEmpty(adPlatformList)) {
                String[] adPlatform = adPlatformList.split(",");
                if (adPlatform != null) {
                    // Clearing first keeps the list equal to the latest value instead of growing
                    // by one copy of every token per call.
                    if (!arrayList.isEmpty()) {
                        arrayList.clear();
                    }
                    // Tokens are added untrimmed. Example: "admob,vungle" yields
                    // ["admob","vungle"], but "admob, vungle" yields ["admob"," vungle"], and the
                    // second entry never equals NAME_VUNGLE. String.split also drops trailing
                    // empty strings, so "admob,," yields just ["admob"].
                    for (String platformName : adPlatform) {
                        arrayList.add(platformName);
                    }
                }
            }
        } catch (Exception e) {
            // If reading the meta-data throws, adPlatformList keeps its previous value and
            // arrayList is untouched. Detection then continues with whatever filter state was left
            // from earlier calls.
            DLog.e(e);
        }

        try {
            // A null platform makes the string switch throw NullPointerException, which the catch
            // below logs before the method returns false. Names without a case, for example
            // NAME_ADBOOST_HASH's source string in another spelling, fall through to the final
            // return false and set no state.
            switch (platform) {
                case NAME_ADCOLONY:
                    // Only state 0 reaches the filter and the probe. After the first call stores 1
                    // or -1, later calls take the else branch and just report the cached answer.
                    if (adcolonyDetected == 0) {
                        // Filtering needs both conditions: the platform is absent from the parsed
                        // tokens, and the manifest value is non-empty. Example: with
                        // "admob,vungle", NAME_ADCOLONY is rejected here. With no meta-data at
                        // all, it goes straight on to the class probe.
                        if (!arrayList.contains(NAME_ADCOLONY)) {
                            if (adPlatformList != null && !adPlatformList.equals("")) {
                                if (DLog.isDebug()) {
                                    DLog.d("AndroidManifest.xml There is no configuration required to detect the list in the file: " + NAME_ADCOLONY + " No reflection detection is required.....");
                                }
                                // Storing -1 makes the rejection permanent for this process, so
                                // adding the platform to the manifest later in the same run has no
                                // effect.
                                adcolonyDetected = -1;
                                return false;
                            }
                        }
                        if (DLog.isDebug()) {
                            DLog.d("AndroidManifest.xml There is no need to detect that the list is not configured in the file: " + NAME_ADCOLONY + " Start reflection detection.....");
                        }
                        if (adcolonyDetected == 0) {
                            // Reached either because the platform is listed or because no list is
                            // configured. The class lookup result becomes the permanent answer.
                            adcolonyDetected = classExists("com.adcolony.sdk.AdColony") ? 1 : -1;
                        }
                        return adcolonyDetected == 1;
                    } else {
                        return adcolonyDetected == 1;
                    }
                // NAME_ADNATIVE is an alias that shares admobDetected and checks the list for
                // NAME_ADMOB, not for itself. Example: a list of just "adnative" rejects both
                // names and stores -1.
                case NAME_ADNATIVE:
                case NAME_ADMOB:
                    if (admobDetected == 0) {
                        if (!arrayList.contains(NAME_ADMOB)) {
                            if (adPlatformList != null && !adPlatformList.equals("")) {
                                if (DLog.isDebug()) {
                                    DLog.d("AndroidManifest.xml There is no configuration required to detect the list in the file: " + NAME_ADMOB + "(" + NAME_ADNATIVE + ")  No reflection detection is required.....");
                                }
                                admobDetected = -1;
                                return false;
                            }
                        }
                        if (DLog.isDebug()) {
                            DLog.d("AndroidManifest.xml There is no need to detect that the list is not configured in the file: " + NAME_ADMOB + "(" + NAME_ADNATIVE + ")  Start reflection detection.....");
                        }
                        if (admobDetected == 0) {
                            // A single SDK class is checked for both names. Whichever of the two
                            // names is asked first sets the shared state, and the other name then
                            // reuses it.
                            admobDetected = classExists("com.google.android.gms.ads.AdActivity") ? 1 : -1;
                        }
                        return admobDetected == 1;
                    } else {
                        return admobDetected == 1;
                    }
                // NAME_NVUNGLE shares vungleDetected with NAME_VUNGLE, and only the token "vungle"
                // in the list admits either name to the probe.
                case NAME_VUNGLE:
                case NAME_NVUNGLE:
                    if (vungleDetected == 0) {
                        if (!arrayList.contains(NAME_VUNGLE)) {
                            if (adPlatformList != null && !adPlatformList.equals("")) {
                                if (DLog.isDebug()) {
                                    DLog.d("AndroidManifest.xml There is no configuration required to detect the list in the file: " + NAME_VUNGLE + "(" + NAME_NVUNGLE + ") No reflection detection is required.....");
                                }
                                vungleDetected = -1;
                                return false;
                            }
                        }
                        if (DLog.isDebug()) {
                            DLog.d("AndroidManifest.xml There is no need to detect that the list is not configured in the file: " + NAME_VUNGLE + "(" + NAME_NVUNGLE + ") Start reflection detection.....");
                        }
                        if (vungleDetected == 0) {
                            vungleDetected = classExists("com.vungle.warren.Vungle") ? 1 : -1;
                        }
                        return vungleDetected == 1;
                    } else {
                        return vungleDetected == 1;
                    }
                // "fbnative" shares facebookDetected with "facebook". The list must contain
                // "facebook" for either name to be probed.
                case NAME_FBNATIVE:
                case NAME_FACEBOOK:
                    if (facebookDetected == 0) {
                        if (!arrayList.contains(NAME_FACEBOOK)) {
                            if (adPlatformList != null && !adPlatformList.equals("")) {
                                if (DLog.isDebug()) {
                                    DLog.d("AndroidManifest.xml There is no configuration required to detect the list in the file: " + NAME_FACEBOOK + "(" + NAME_FBNATIVE + ")  No reflection detection is required.....");
                                }
                                facebookDetected = -1;
                                return false;
                            }
                        }
                        if (DLog.isDebug()) {
                            DLog.d("AndroidManifest.xml There is no need to detect that the list is not configured in the file: " + NAME_FACEBOOK + "(" + NAME_FBNATIVE + ")  Start reflection detection.....");
                        }
                        if (facebookDetected == 0) {
                            facebookDetected = classExists("com.facebook.ads.Ad") ? 1 : -1;
                        }
                        return facebookDetected == 1;
                    } else {
                        return facebookDetected == 1;
                    }
                // NAME_FBIDDING has its own state field and list token, separate from the facebook
                // pair. Listing "facebook" does not enable it, and an absent facebook SDK does not
                // mark it absent.
                case NAME_FBIDDING:
                    if (fbiddingDetected == 0) {
                        if (!arrayList.contains(NAME_FBIDDING)) {
                            if (adPlatformList != null && !adPlatformList.equals("")) {
                                if (DLog.isDebug()) {
                                    DLog.d("AndroidManifest.xml There is no configuration required to detect the list in the file: " + NAME_FBIDDING + " No reflection detection is required.....");
                                }
                                fbiddingDetected = -1;
                                return false;
                            }
                        }
                        if (DLog.isDebug()) {
                            DLog.d("AndroidManifest.xml There is no need to detect that the list is not configured in the file: " + NAME_FBIDDING + " Start reflection detection.....");
                        }
                        if (fbiddingDetected == 0) {
                            fbiddingDetected = classExists("com.facebook.bidding.FBAdBidRequest") ? 1 : -1;
                        }
                        return fbiddingDetected == 1;
                    } else {
                        return fbiddingDetected == 1;
                    }
                // The list token is "ironsrc" as defined by NAME_IRONSOURCE, so a manifest entry
                // spelled another way filters this platform out.
                case NAME_IRONSOURCE:
                    if (ironsourceDetected == 0) {
                        if (!arrayList.contains(NAME_IRONSOURCE)) {
                            if (adPlatformList != null && !adPlatformList.equals("")) {
                                if (DLog.isDebug()) {
                                    DLog.d("AndroidManifest.xml There is no configuration required to detect the list in the file: " + NAME_IRONSOURCE + " No reflection detection is required.....");
                                }
                                ironsourceDetected = -1;
                                return false;
                            }
                        }
                        if (DLog.isDebug()) {
                            DLog.d("AndroidManifest.xml There is no need to detect that the list is not configured in the file: " + NAME_IRONSOURCE + " Start reflection detection.....");
                        }
                        if (ironsourceDetected == 0) {
                            ironsourceDetected = classExists("com.ironsource.adapters.supersonicads.SupersonicConfig") ? 1 : -1;
                        }

                        return ironsourceDetected == 1;
                    } else {
                        return ironsourceDetected == 1;
                    }
                // The list token is "mobvista", while the class probed sits in a package with a
                // different name. The token, not the package, is what the manifest must contain.
                case NAME_MOBVISTA:
                    if (mobvistaDetected == 0) {
                        if (!arrayList.contains(NAME_MOBVISTA)) {
                            if (adPlatformList != null && !adPlatformList.equals("")) {
                                if (DLog.isDebug()) {
                                    DLog.d("AndroidManifest.xml There is no configuration required to detect the list in the file: " + NAME_MOBVISTA + " No reflection detection is required.....");
                                }
                                mobvistaDetected = -1;
                                return false;
                            }
                        }
                        if (DLog.isDebug()) {
                            DLog.d("AndroidManifest.xml There is no need to detect that the list is not configured in the file: " + NAME_MOBVISTA + " Start reflection detection.....");
                        }
                        if (mobvistaDetected == 0) {
                            mobvistaDetected = classExists("com.mintegral.msdk.MIntegralConstans") ? 1 : -1;
                        }
                        return mobvistaDetected == 1;
                    } else {
                        return mobvistaDetected == 1;
                    }
                // Follows the same shape as the other list-checked platforms: list gate, one class
                // probe, cached in chartboostDetected.
                case NAME_CHARTBOOST:
                    if (chartboostDetected == 0) {
                        if (!arrayList.contains(NAME_CHARTBOOST)) {
                            if (adPlatformList != null && !adPlatformList.equals("")) {
                                if (DLog.isDebug()) {
                                    DLog.d("AndroidManifest.xml There is no configuration required to detect the list in the file: " + NAME_CHARTBOOST + " No reflection detection is required.....");
                                }
                                chartboostDetected = -1;
                                return false;
                            }
                        }
                        if (DLog.isDebug()) {
                            DLog.d("AndroidManifest.xml There is no need to detect that the list is not configured in the file: " + NAME_CHARTBOOST + " Start reflection detection.....");
                        }
                        if (chartboostDetected == 0) {
                            chartboostDetected = classExists("com.chartboost.sdk.Chartboost") ? 1 : -1;
                        }
                        return chartboostDetected == 1;
                    } else {
                        return chartboostDetected == 1;
                    }
                // The log text mentions "alnative", but no such case exists in this switch. A call
                // with that string falls through and returns false without touching
                // applovinDetected.
                case NAME_APPLOVIN:
                    if (applovinDetected == 0) {
                        if (!arrayList.contains(NAME_APPLOVIN)) {
                            if (adPlatformList != null && !adPlatformList.equals("")) {
                                if (DLog.isDebug()) {
                                    DLog.d("AndroidManifest.xml There is no configuration required to detect the list in the file: " + NAME_APPLOVIN + "(alnative) No reflection detection is required.....");
                                }
                                applovinDetected = -1;
                                return false;
                            }
                        }
                        if (DLog.isDebug()) {
                            DLog.d("AndroidManifest.xml There is no need to detect that the list is not configured in the file: " + NAME_APPLOVIN + "(alnative) Start reflection detection.....");
                        }
                        if (applovinDetected == 0) {
                            applovinDetected = classExists("com.applovin.sdk.AppLovinSdk") ? 1 : -1;
                        }
                        return applovinDetected == 1;
                    } else {
                        return applovinDetected == 1;
                    }
                // The NAME_SEN result is kept in senDetected. Because the switch matches exactly,
                // "SEN" or "sen " would not reach this case.
                case NAME_SEN:
                    if (senDetected == 0) {
                        if (!arrayList.contains(NAME_SEN)) {
                            if (adPlatformList != null && !adPlatformList.equals("")) {
                                if (DLog.isDebug()) {
                                    DLog.d("AndroidManifest.xml There is no configuration required to detect the list in the file: " + NAME_SEN+"(alnative) No reflection detection is required.....");
                                }
                                senDetected = -1;
                                return false;
                            }
                        }
                        if (DLog.isDebug()) {
                            DLog.d("AndroidManifest.xml There is no need to detect that the list is not configured in the file: " + NAME_SEN+"(alnative) Start reflection detection.....");
                        }
                        if (senDetected == 0) {
                            senDetected = classExists("com.sen.sdk.sen.SEN") ? 1 : -1;
                        }
                        return senDetected == 1;
                    } else {
                        return senDetected == 1;
                    }
                // The NAME_INMOBI result is cached in inmobiDetected under the same
                // list-then-probe rule.
                case NAME_INMOBI:
                    if (inmobiDetected == 0) {
                        if (!arrayList.contains(NAME_INMOBI)) {
                            if (adPlatformList != null && !adPlatformList.equals("")) {
                                if (DLog.isDebug()) {
                                    DLog.d("AndroidManifest.xml There is no configuration required to detect the list in the file: " + NAME_INMOBI + " No reflection detection is required.....");
                                }
                                inmobiDetected = -1;
                                return false;
                            }
                        }
                        if (DLog.isDebug()) {
                            DLog.d("AndroidManifest.xml There is no need to detect that the list is not configured in the file: " + NAME_INMOBI + " Start reflection detection.....");
                        }
                        if (inmobiDetected == 0) {
                            inmobiDetected = classExists("com.inmobi.sdk.InMobiSdk") ? 1 : -1;
                        }
                        return inmobiDetected == 1;
                    } else {
                        return inmobiDetected == 1;
                    }
                // NAME_FINEBOOST ("fineboost") and NAME_ADBOOST ("fineadboost") are different
                // tokens with different state fields and probe classes. Listing one does not
                // enable the other.
                case NAME_FINEBOOST:
                    if (fineBoostDetected == 0) {
                        if (!arrayList.contains(NAME_FINEBOOST)) {
                            if (adPlatformList != null && !adPlatformList.equals("")) {
                                if (DLog.isDebug()) {
                                    DLog.d("AndroidManifest.xml There is no configuration required to detect the list in the file: " + NAME_FINEBOOST + " No reflection detection is required.....");
                                }
                                fineBoostDetected = -1;
                                return false;
                            }
                        }
                        if (DLog.isDebug()) {
                            DLog.d("AndroidManifest.xml There is no need to detect that the list is not configured in the file: " + NAME_FINEBOOST + " Start reflection detection.....");
                        }
                        if (fineBoostDetected == 0) {
                            fineBoostDetected = classExists("com.fineboost.ads.FineSdk") ? 1 : -1;
                        }
                        return fineBoostDetected == 1;
                    } else {
                        return fineBoostDetected == 1;
                    }
                // No manifest check here: this platform is probed even when a non-empty list omits
                // it, so only the class lookup decides.
                case NAME_ADBOOST:
                    if (fineAdboostDetected == 0) {
                        if (DLog.isDebug()) {
                            DLog.d("AndroidManifest.xml There is no need to detect that the list is not configured in the file: " + NAME_ADBOOST + " Start reflection detection.....");
                        }
                        if (fineAdboostDetected == 0) {
                            // The probed class lives in this app's own package tree, so the result
                            // reflects whether that module is part of the build.
                            fineAdboostDetected = classExists("com.dorvalia.one.adboost.SelfAgent") ? 1 : -1;
                        }
                        return fineAdboostDetected == 1;
                    }
                    return fineAdboostDetected == 1;
                // The NAME_TOUTIAO result is cached in toutiaoDetected under the list-then-probe
                // rule.
                case NAME_TOUTIAO:
                    if (toutiaoDetected == 0) {
                        if (!arrayList.contains(NAME_TOUTIAO)) {
                            if (adPlatformList != null && !adPlatformList.equals("")) {
                                if (DLog.isDebug()) {
                                    DLog.d("AndroidManifest.xml There is no configuration required to detect the list in the file: " + NAME_TOUTIAO + " No reflection detection is required.....");
                                }
                                toutiaoDetected = -1;
                                return false;
                            }
                        }
                        if (DLog.isDebug()) {
                            DLog.d("AndroidManifest.xml There is no need to detect that the list is not configured in the file: " + NAME_TOUTIAO + " Start reflection detection.....");
                        }
                        if (toutiaoDetected == 0) {
                            toutiaoDetected = classExists("com.bytedance.sdk.openadsdk.TTAdSdk") ? 1 : -1;
                        }
                        return toutiaoDetected == 1;
                    } else {
                        return toutiaoDetected == 1;
                    }
                // Like NAME_ADBOOST, NAME_DATA skips the manifest list entirely and depends only
                // on its class being present.
                case NAME_DATA:
                    if (fineDataDetected == 0) {
                        if (DLog.isDebug()) {
                            DLog.d("AndroidManifest.xml There is no need to detect that the list is not configured in the file: " + NAME_DATA + " Start reflection detection.....");
                        }
                        if (fineDataDetected == 0) {
                            fineDataDetected = classExists("com.dorvalia.one.data.DataAgent") ? 1 : -1;
                        }
                        return fineDataDetected == 1;
                    }
                    return fineDataDetected == 1;

                // The NAME_SMAATO result is cached in smaatoDetected. The list token must be
                // exactly "smaato".
                case NAME_SMAATO:
                    if (smaatoDetected == 0) {
                        if (!arrayList.contains(NAME_SMAATO)) {
                            if (adPlatformList != null && !adPlatformList.equals("")) {
                                if (DLog.isDebug()) {
                                    DLog.d("AndroidManifest.xml There is no configuration required to detect the list in the file: " + NAME_SMAATO + " No reflection detection is required.....");
                                }
                                smaatoDetected = -1;
                                return false;
                            }
                        }
                        if (DLog.isDebug()) {
                            DLog.d("AndroidManifest.xml There is no need to detect that the list is not configured in the file: " + NAME_SMAATO + " Start reflection detection.....");
                        }
                        if (smaatoDetected == 0) {
                            smaatoDetected = classExists("com.smaato.sdk.core.SmaatoSdk") ? 1 : -1;
                        }
                        return smaatoDetected == 1;
                    } else {
                        return smaatoDetected == 1;
                    }
                // The list token is "unityads" as defined by NAME_UNITY, not "unity".
                case NAME_UNITY:
                    if (unityAdsDetected == 0) {
                        if (!arrayList.contains(NAME_UNITY)) {
                            if (adPlatformList != null && !adPlatformList.equals("")) {
                                if (DLog.isDebug()) {
                                    DLog.d("AndroidManifest.xml There is no configuration required to detect the list in the file: " + NAME_UNITY + " No reflection detection is required.....");
                                }
                                unityAdsDetected = -1;
                                return false;
                            }
                        }
                        if (DLog.isDebug()) {
                            DLog.d("AndroidManifest.xml There is no need to detect that the list is not configured in the file: " + NAME_UNITY + " Start reflection detection.....");
                        }
                        if (unityAdsDetected == 0) {
                            unityAdsDetected = classExists("com.unity3d.ads.UnityAds") ? 1 : -1;
                        }
                        return unityAdsDetected == 1;
                    } else {
                        return unityAdsDetected == 1;
                    }
            }
        } catch (Exception e) {
            // This catch covers the NullPointerException from a null platform and any other
            // Exception thrown by the switch. No state field is changed on that path, so a later
            // call retries detection.
            DLog.e(e);
        }
        // Reached for unmatched names and after a caught exception. Callers cannot tell an unknown
        // name from a missing SDK.
        return false;
    }
}

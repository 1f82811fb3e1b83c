/*
 * Wraps the MAX SDK for Unity. Init stores the configuration through BaseADS and starts the SDK.
 * Only the SDK's init callback builds one ad object per configured interstitial or rewarded id, so
 * Load and Show calls made before that find empty maps and only log. Load and Show look up the ad
 * object by id and act only when it is present. Every SDK event, revenue included, becomes a Unity
 * message. The rewarded listeners share the rewardId field, so the reward message goes out when
 * the ad closes rather than when the SDK grants it.
 */
package com.pridenor.ads;

import android.app.Activity;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

import java.math.BigDecimal;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridges the MAX mediation SDK to Unity. It builds one ad object for each configured interstitial
 * or rewarded id and forwards every SDK callback through PrideNorADMsgSender.
 */
public class ApplovinAdapter extends BaseADS{

    /**
     * Used as the first field of every Unity message and as the log prefix; it is public, so
     * changing it changes the SDK name Unity receives.
     */
    public String sdk = "applovin";
    private Activity mActivity;
    /**
     * Keyed by the ad unit id string from interstitialIds and filled only by InitInsertAds; a
     * duplicate id replaces the earlier object in the map.
     */
    private HashMap<String, MaxInterstitialAd> insertAds;
    private HashMap<String, MaxRewardedAd> videoAds;
    /**
     * Unit id of the rewarded ad that last granted a reward, or "" when none is pending; it is one
     * field for all rewarded ids, set in onUserRewarded and read and cleared in onAdHidden.
     */
    private String rewardId = "";
    public ApplovinAdapter()
    {
        // Created here rather than at SDK init, so Load and Show calls that arrive early see empty
        // maps instead of null.
        insertAds = new HashMap<String, MaxInterstitialAd> ();
        videoAds = new HashMap<String, MaxRewardedAd> ();

    }

    /**
     * Runs from the SDK init callback after super.Init has filled the id lists; the success
     * message is sent whichever consent branch ran before it.
     */
    private void InitSDK()
    {
        InitInsertAds();
        InitVideoAds();

        // Sent only after both maps are filled, so Unity can request loads as soon as it receives
        // this.
        PrideNorADMsgSender.SendInitMessageToUnity(sdk,ADMessage.InitSDK_Success,sdk+" onSdkInitialized");
        Log.d("PrideNorADS",sdk+" onSdkInitialized");
    }

    private void InitInsertAds()
    {
        // Reads the list that BaseADS.Init stored under "insert"; an empty list builds no
        // interstitials.
        for(int i = 0;i<interstitialIds.length();i++)
        {
            String currentId = "";
            // If reading an entry fails, currentId stays "", and an ad object is still built and
            // stored under that key.
            try {
                currentId = interstitialIds.getString(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Each object carries its own listeners below, so every callback reports the unit id
            // of the ad that fired it.
            MaxInterstitialAd mAd = new MaxInterstitialAd(currentId, mActivity);
            mAd.setRevenueListener(new MaxAdRevenueListener() {
                @Override
                public void onAdRevenuePaid(final MaxAd ad) {
                    final double revenue = ad.getRevenue();

                    // The country code comes from the SDK configuration at payment time, not from
                    // the ad.
                    final AppLovinSdkConfiguration sdkConfig = AppLovinSdk.getInstance(mActivity).getConfiguration();
                    final String countryCode = sdkConfig.getCountryCode();

                    final String networkName = ad.getNetworkName();
                    final String adUnitId = ad.getAdUnitId();
                    final MaxAdFormat adFormat = ad.getFormat();
                    final String placement = ad.getPlacement();
                    final String creativeId = ad.getCreativeId();
                    // The log prints revenue with %f (six decimals), while the message below uses
                    // the exact plain-digit form.
                    Log.d("PrideNorADS", String.format("onAdRevenuePaid Revenue %f countryCode %s networkName %s adUnitId %s adFormat %s placement %s creativeId %s",revenue,countryCode,networkName,adUnitId,adFormat.getLabel(),placement,creativeId));
                    // Fields are joined with "-" and sent as one string. Revenue is written in
                    // plain digits (0.00012, not 1.2E-4), and a null placement appears as "null".
                    String sendData = BigDecimal.valueOf(revenue).toPlainString()+"-"+RevenueField(countryCode)+"-"+RevenueField(networkName)+"-"+RevenueField(adUnitId)+"-"+RevenueField(adFormat.getLabel())+"-"+RevenueField(placement)+"-"+RevenueField(creativeId);
                    // Revenue goes to its own Unity callback and carries no AdType, so the format
                    // label inside sendData is what tells interstitial from rewarded.
                    PrideNorADMsgSender.SendADRevenueMessageToUnity(sdk, ADMessage.Ad_Revenue, sendData);
                }});
            mAd.setListener(new MaxAdListener() {
                @Override
                public void onAdClicked(MaxAd ad) {

                    Log.d("PrideNorADS",sdk+" onAdClicked");
                    PrideNorADMsgSender.SendADMessageToUnity(sdk,AdType.Insert,ADMessage.Ad_Click,ad.getAdUnitId(),ad.getNetworkName());
                } // called when the ad is clicked

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {

                    Log.d("PrideNorADS",sdk+" onAdDisplayFailed:"+ad.getAdUnitId()+":"+error.getCode());
                    // The error code is only logged; Unity receives "none" as the network and
                    // cannot tell a display failure from a load failure.
                    PrideNorADMsgSender.SendADMessageToUnity(sdk,AdType.Insert,ADMessage.Ad_Error,ad.getAdUnitId(),"none");
                } // called when an ad fails to display

                @Override
                public void onAdDisplayed(final MaxAd ad) {
                    Log.d("PrideNorADS",sdk+" onAdDisplayed");
                    PrideNorADMsgSender.SendADMessageToUnity(sdk,AdType.Insert, ADMessage.Ad_Played,ad.getAdUnitId(),ad.getNetworkName());
                }

                @Override
                public void onAdHidden(final MaxAd ad) {

                    Log.d("PrideNorADS",sdk+ " onAdHidden");
                    // For interstitials, closing is reported as Ad_Cancel; there is no reward
                    // step.
                    PrideNorADMsgSender.SendADMessageToUnity(sdk,AdType.Insert, ADMessage.Ad_Cancel,ad.getAdUnitId(),ad.getNetworkName());
                } // called when the ad is hidden

                @Override
                public void onAdLoaded(final MaxAd ad) {
                    Log.d("PrideNorADS",sdk+" onAdLoaded");
                    PrideNorADMsgSender.SendADMessageToUnity(sdk,AdType.Insert, ADMessage.Ad_Loaded,ad.getAdUnitId(),ad.getNetworkName());
                }

                @Override
                public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                    Log.d("PrideNorADS",sdk+" onAdLoadFailed:"+adUnitId+":"+error.getCode());
                    // Same Ad_Error message as a display failure, with the unit id passed in by
                    // the SDK because no MaxAd exists yet.
                    PrideNorADMsgSender.SendADMessageToUnity(sdk,AdType.Insert, ADMessage.Ad_Error,adUnitId,"none");
                } // called when an ad fails to load
            });

            insertAds.put(currentId,mAd);

        }



    }

    private void InitVideoAds()
    {
        // Reads the list stored under "video"; a read failure leaves currentId as "", as for
        // interstitials.
        for(int i = 0;i<videoIds.length();i++)
        {
            String currentId = "";
            try {
                currentId = videoIds.getString(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Obtained through the SDK's getInstance factory rather than constructed, unlike the
            // interstitial objects.
            MaxRewardedAd videoAd = MaxRewardedAd.getInstance(currentId,mActivity);
            videoAd.setRevenueListener(new MaxAdRevenueListener() {
                @Override
                public void onAdRevenuePaid(final MaxAd ad) {
                    final double revenue = ad.getRevenue();

                    final AppLovinSdkConfiguration sdkConfig = AppLovinSdk.getInstance(mActivity).getConfiguration();
                    final String countryCode = sdkConfig.getCountryCode();

                    final String networkName = ad.getNetworkName();
                    final String adUnitId = ad.getAdUnitId();
                    final MaxAdFormat adFormat = ad.getFormat();
                    final String placement = ad.getPlacement();
                    final String creativeId = ad.getCreativeId();
                    Log.d("PrideNorADS", String.format("onAdRevenuePaid Revenue %f countryCode %s networkName %s adUnitId %s adFormat %s placement %s creativeId %s",revenue,countryCode,networkName,adUnitId,adFormat.getLabel(),placement,creativeId));
                    // Built in the same field order as the interstitial revenue string, so Unity
                    // can parse both the same way.
                    String sendData = BigDecimal.valueOf(revenue).toPlainString()+"-"+RevenueField(countryCode)+"-"+RevenueField(networkName)+"-"+RevenueField(adUnitId)+"-"+RevenueField(adFormat.getLabel())+"-"+RevenueField(placement)+"-"+RevenueField(creativeId);
                    PrideNorADMsgSender.SendADRevenueMessageToUnity(sdk, ADMessage.Ad_Revenue, sendData);
                }});

             videoAd.setListener(new MaxRewardedAdListener(){
                 @Override
                 public void onAdClicked(MaxAd ad) {
                     Log.d("PrideNorADS",sdk+" onAdClicked");
                     PrideNorADMsgSender.SendADMessageToUnity(sdk,AdType.Video,ADMessage.Ad_Click,ad.getAdUnitId(),ad.getNetworkName());
                 }

                 @Override
                 public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                     Log.d("PrideNorADS",sdk+" onAdDisplayFailed:"+ad.getAdUnitId()+":"+error.getCode());
                     PrideNorADMsgSender.SendADMessageToUnity(sdk,AdType.Video,ADMessage.Ad_Error,ad.getAdUnitId(),"none");
                 }

                 @Override
                 public void onAdDisplayed(MaxAd ad) {
                     Log.d("PrideNorADS",sdk+" onAdDisplayed");
                     PrideNorADMsgSender.SendADMessageToUnity(sdk,AdType.Video, ADMessage.Ad_Played,ad.getAdUnitId(),ad.getNetworkName());

                 }

                 @Override
                 public void onAdHidden(MaxAd ad) {

                     // the reward is only sent if this ad unit was rewarded before closing
                     if (rewardId.equals(ad.getAdUnitId())) {
                         Log.d("PrideNorADS", sdk + " sendReward");
                         // The reward is sent before Ad_Cancel. For example, onUserRewarded for
                         // unit "A" sets rewardId to "A", and hiding "A" then sends Ad_VideoReward
                         // followed by Ad_Cancel.
                         PrideNorADMsgSender.SendADMessageToUnity(sdk, AdType.Video, ADMessage.Ad_VideoReward, ad.getAdUnitId(), ad.getNetworkName());
                     }
                     // Cleared on every hide, rewarded or not, so a reward cannot carry over to
                     // the next showing.
                     rewardId = "";
                     Log.d("PrideNorADS",sdk+" onAdHidden");
                     PrideNorADMsgSender.SendADMessageToUnity(sdk,AdType.Video, ADMessage.Ad_Cancel,ad.getAdUnitId(),ad.getNetworkName());
                 }

                 @Override
                 public void onAdLoaded(MaxAd ad) {
                     Log.d("PrideNorADS",sdk+" onAdLoaded");
                     PrideNorADMsgSender.SendADMessageToUnity(sdk,AdType.Video, ADMessage.Ad_Loaded,ad.getAdUnitId(),ad.getNetworkName());
                 }

                 @Override
                 public void onAdLoadFailed(String adUnitId, MaxError error) {
                     Log.d("PrideNorADS",sdk+" onAdLoadFailed:"+adUnitId+":"+error.getCode());
                     PrideNorADMsgSender.SendADMessageToUnity(sdk,AdType.Video, ADMessage.Ad_Error,adUnitId,"none");
                 }

                 @Override
                 public void onUserRewarded(MaxAd ad, MaxReward reward) {
                     Log.d("PrideNorADS",sdk+" onUserRewarded");
                     // Only records the unit. Nothing reaches Unity until the ad is hidden, so an
                     // ad that is never hidden never delivers its reward.
                     rewardId = ad.getAdUnitId();
                 }
             });

            videoAds.put(currentId,videoAd);

        }
    }

    @Override
    public void AcceptGdpr(Activity activity) {
        super.AcceptGdpr(activity);
        // Uses the activity stored by Init, so this depends on Init having run first.
        AppLovinPrivacySettings.setHasUserConsent( true, mActivity );
        Log.d("PrideNorADS","AcceptGdpr");
    }

    @Override
    public void Init(Activity activity, JSONObject obj) {
        // Must run before the SDK starts, because the init callback reads the id lists that
        // super.Init parses.
        super.Init(activity, obj);
        mActivity = activity;
        AppLovinSdk.getInstance(activity).setMediationProvider( "max" );

        AppLovinSdk.initializeSdk(activity, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration)
            {
                // When consent applies, Unity gets InitSDK_GDPR and consent is not set here; it is
                // left to a later AcceptGdpr. Init still continues, so Unity then also gets
                // InitSDK_Success.
                if (configuration.getConsentDialogState() == AppLovinSdkConfiguration.ConsentDialogState.APPLIES) {
                    PrideNorADMsgSender.SendInitMessageToUnity(sdk,ADMessage.InitSDK_GDPR,sdk+" InitSDK_GDPR");
                    Log.d("PrideNorADS",sdk+" ConsentDialogState:APPLIES");
                }
                else if (configuration.getConsentDialogState() == AppLovinSdkConfiguration.ConsentDialogState.DOES_NOT_APPLY)
                {
                    // Any state other than APPLIES marks consent as given.
                    AppLovinPrivacySettings.setHasUserConsent(true, mActivity );
                    Log.d("PrideNorADS",sdk+" ConsentDialogState:DOES_NOT_APPLY");
                }
                else
                {
                    AppLovinPrivacySettings.setHasUserConsent(true, mActivity );
                    Log.d("PrideNorADS",sdk+" ConsentDialogState:NOT_FOUNT_STATE");
                }

                // The debugger opens before the ad objects are built in InitSDK.
                if(ADManager.IsDebug()) {
                    AppLovinSdk.getInstance(mActivity).showMediationDebugger();
                }

                InitSDK();
            }
        });




    }

    @Override
    public void LoadInterstitial(Activity activity,String id) {
        super.LoadInterstitial(activity,id);
        // Both an unknown id and a null entry stop here with only a log line and no Unity message.
        if(insertAds.containsKey(id)) {
            MaxInterstitialAd interstitialAd = insertAds.get(id);
            if(interstitialAd == null)
            {
                Log.d("PrideNorADS",sdk+" interstitialAd "+id+"is null");
                return;
            }

            // An ad that is already loaded is reported at once with network "none" rather than
            // reloaded; otherwise onAdLoaded reports later with the real network name.
            if (interstitialAd.isReady()) {
                PrideNorADMsgSender.SendADMessageToUnity(sdk,AdType.Insert, ADMessage.Ad_Loaded,id,"none");
            } else {
                interstitialAd.loadAd();
                Log.d("PrideNorADS",sdk+" insert "+id+"is loading");
            }
        }
        else
        {
            Log.d("PrideNorADS",sdk+" interstitialAd "+id+"is not in map");
        }
    }

    @Override
    public void LoadVideo(Activity activity,String id) {
        super.LoadVideo(activity,id);

        if(videoAds.containsKey(id)) {
            MaxRewardedAd videoAd = videoAds.get(id);

            if(videoAd==null)
            {
                Log.d("PrideNorADS",sdk+" videoAd "+id+"is null");
                return;
            }

            // Same ready check as interstitials: a ready ad sends Ad_Loaded at once, otherwise
            // loadAd's result arrives through the listener.
            if (videoAd.isReady()) {
                PrideNorADMsgSender.SendADMessageToUnity(sdk,AdType.Video, ADMessage.Ad_Loaded,id,"none");
            } else {
                videoAd.loadAd();
                Log.d("PrideNorADS",sdk+" videoAd "+id+"is loading");
            }
        }
        else
        {
            Log.d("PrideNorADS",sdk+" videoAd "+id+"is not in map");
        }
    }

    @Override
    public void ShowInterstitial(Activity activity,String id) {
        super.ShowInterstitial(activity,id);
        if(insertAds.containsKey(id)) {
            MaxInterstitialAd interstitialAd = insertAds.get(id);

            if(interstitialAd == null)
            {
                Log.d("PrideNorADS",sdk+" interstitialAd "+id+"is null");
                return;
            }

            // Shows only a ready ad; a not-ready ad is only logged, and Unity gets no message for
            // it.
            if (interstitialAd.isReady()) {
                interstitialAd.showAd();
            } else {
                Log.d("PrideNorADS",sdk+" interstitialAd "+id+"not ready");
            }
        }
        else
        {
            Log.d("PrideNorADS",sdk+" interstitialAd "+id+"not in map");
        }
    }

    @Override
    public void ShowRewardVideo(Activity activity,String id) {
        super.ShowRewardVideo(activity,id);

        if(videoAds.containsKey(id)) {
            MaxRewardedAd videoAd = videoAds.get(id);

            if(videoAd==null)
            {
                Log.d("PrideNorADS",sdk+" videoAd "+id+"is null");
                return;
            }

            if (videoAd.isReady()) {
                // Showing starts the listener sequence: onAdDisplayed, possibly onUserRewarded,
                // then onAdHidden.
                videoAd.showAd();
            } else {
                Log.d("PrideNorADS",sdk+" videoAd "+id+"not ready");
            }
        }
        else
        {
            Log.d("PrideNorADS",sdk+" videoAd "+id+"not in map");
        }
    }



    /**
     * A dash inside a field of the revenue string becomes "_", so the fields split back apart.
     */
    private static String RevenueField(String value) {
        // String.valueOf turns null into "null" before the replace, so a missing field does not
        // throw; for example, a network named "Foo-Bar" is sent as "Foo_Bar".
        return String.valueOf(value).replace("-", "_");
    }

    @Override
    public void onDestory(Activity activity) {
        // The lifecycle hooks add nothing beyond the base class logging.
        super.onDestory(activity);
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
    }
}

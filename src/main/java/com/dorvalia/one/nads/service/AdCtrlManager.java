/*
 * Picks which ad adapter, if any, should serve a scene and position, and answers the frequency,
 * gap, mutex, init and load checks around showing it. getAdAdapter is the entry point. It returns
 * null during the startup delay, under the condition control, or, for scenes other than native,
 * when the mutex check fails. Otherwise it hands off to checkAdAdapter. That method tries platform
 * ads through selectPlatformAd and the self ad stored under the adboost key, as far as the config
 * service allows each. Every candidate must pass isReady, which defers to the timeout helper,
 * before it is returned.
 */
package com.dorvalia.one.nads.service;

import android.text.TextUtils;
import android.util.SparseArray;

import com.common.utils.DLog;
import com.dorvalia.one.ads.model.AdBase;
import com.dorvalia.one.nads.AdManager;
import com.dorvalia.one.nads.AdPlatform;
import com.dorvalia.one.nads.ad.AdAdapter;
import com.dorvalia.one.nads.model.AdsData;
import com.dorvalia.one.nads.model.FrequencyCondition;
import com.dorvalia.one.nads.util.SparseArrayUtils;
import com.dorvalia.one.plugin.AppStart;
import com.dorvalia.one.utils.ConditionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdCtrlManager {
	private AdCtrlManager(){

	}
	/**
	 * The instance is built by the holder class on the first call, so every caller shares one
	 * manager.
	 */
	public static AdCtrlManager getInstance(){
		return AdCtrlManager.SingletonHolder.instance;
	}
	private static class SingletonHolder{
		private static final AdCtrlManager instance = new AdCtrlManager();
	}
	
	//广告互斥判断 true: mutex
	public boolean adsIsMutex(String scene, String position,String from) {
		return !AdMutexHelper.getInstance().unMutex(scene, position,from);
	}
	//判断展示条件：频次控制 && 间隔控制
	public boolean check(String scene,String position,boolean showCount,boolean needGapCtl){
		// Finds the frequency condition matching this scene and position; with no match the ad is
		// refused outright.
		int index= ConditionUtils.ad((List) AdConfigService.getInstance().frequencyConditionList, scene, position, null);
		if(index == -1){
			return false;
		}
		FrequencyCondition condition = AdConfigService.getInstance().frequencyConditionList.get(index);
		// An expression mentioning page_in makes the frequency helper count this scene and
		// position under their joined key instead of per scene, because checkFrequency and
		// resetShowFrequency look for that key in frequencyList. The key is added again on each
		// call.
		if (!TextUtils.isEmpty(condition.expression) && condition.expression.contains("page_in")) {
			AdFrequencyHelper.getInstance().frequencyList.add(scene+"_"+position);
		}
		// Both checks run before the results are combined, so the frequency counters advance even
		// when the gap check fails.
		boolean isFrequencyOk = AdFrequencyHelper.getInstance().checkFrequency(condition.value,scene,position,showCount);
		boolean gapIntervalOk = true;
		if(needGapCtl){
			gapIntervalOk = AdFrequencyHelper.getInstance().checkGap(condition.ad_gap,scene);
		}
		if (DLog.isDebug()) {
			DLog.d("NGAds_AdManager_showInterstitial_needGapCtl: "+needGapCtl +"_GapCtrl: "+gapIntervalOk+"_FrequencyCtrl:"+isFrequencyOk);
		}
		return isFrequencyOk&&gapIntervalOk;
	}

	/**
	 * Platform ads are tried first when the config allows them, then the self ad. When platform
	 * ads are not allowed but self ads are, and the self ad is missing or not ready, platform
	 * selection is still tried as a fallback. When platform ads were allowed but found nothing, no
	 * second pass runs and null is returned.
	 */
	public AdAdapter checkAdAdapter(String scene, String position) {
		// Adapters are grouped by the hash code of the scene string, the same key that allAdDatas
		// uses.
		int hashKey = scene.hashCode();
		boolean usePlatformAd = AdConfigService.getInstance().isShowAd(scene, position);
		if (usePlatformAd) {
			if (DLog.isDebug()) {
				DLog.d("NGAds_AdCtrlManager_getAdAdapter_Platform Ad:"+scene);
			}
			AdAdapter adAdapter = selectPlatformAd(scene,position);
			if (adAdapter != null) {
				return adAdapter;
			}
		}
		boolean useSelfAd = AdConfigService.getInstance().canShowSelfAd(scene, position);
		if (useSelfAd) {
			SparseArray<AdAdapter> adBoostAdAdapterSparseArray = AdManager.getInstance().allAdApters.get(hashKey);
			if (adBoostAdAdapterSparseArray != null) {
				AdAdapter adAdapter = adBoostAdAdapterSparseArray.get(AdPlatform.NAME_ADBOOST_HASH);
				if (DLog.isDebug()) {
					DLog.d("NGAds_AdCtrlManager_getAdAdapter_Self Ad:"+scene);
				}
				if (adAdapter != null) {
					AdBase adBase = adAdapter.getAdData();
					// The self ad is checked against the data held by its own adapter, with the
					// scene passed as the from label.
					if (isReady(adBase, adAdapter, scene)) {
						if (DLog.isDebug()) {
							DLog.d("NGAds_AdCtrlManager_getAdAdapter_Self Ad: is ready!!!!"+scene);
						}
						return adAdapter;
					}
				}
			}
			if (!usePlatformAd) {
				if (DLog.isDebug()) {
					DLog.d("NGAds_AdCtrlManager_getAdAdapter_Self Ad is not filled, do paltform ads: "+scene);
				}
				AdAdapter adAdapter = selectPlatformAd(scene,position);
				return adAdapter;
			}
		}
		if (DLog.isDebug()) {
			DLog.d("NGAds_AdCtrlManager_getAdAdapter_no able ad!!!!"+scene);
		}
		return null;
	}

	@SuppressWarnings("deprecation")
	private AdAdapter selectPlatformAd(String scene, String position) {
		int[] weightArray = AdConfigService.getInstance().getAdWeightArray(scene, position);
		// A missing weight array or a first weight below 1 means platform ads are switched off for
		// this scene.
		if (weightArray == null || weightArray[0] < 1) {
			if (DLog.isDebug()) {
				DLog.d("NGAds_AdCtrlManager_selectPlatformAd_Platform Ad is closed "+scene);
			}
			return null;
		}
		int hashKey = scene.hashCode();
		SparseArray<SparseArray<AdAdapter>> allAdApters = AdManager.getInstance().allAdApters;
		if (SparseArrayUtils.containsKey(AdConfigService.getInstance().allAdDatas,hashKey) && SparseArrayUtils.containsKey(allAdApters,hashKey)) {
			SparseArray<AdAdapter> adAdapterSparseArray = allAdApters.get(hashKey);
            // Sorting a copy leaves the order of the shared list in allAdDatas unchanged; the
            // comparator comes from the cache manager.
            List<AdsData> adlist = new ArrayList<>(7);
            adlist.addAll(AdConfigService.getInstance().allAdDatas.get(hashKey));
			Collections.sort(adlist, AdCacheManager.getInstance().adsSort);
            int length = adlist.size();
            for (int i = 0; i < length; i++) {
				AdsData adsData = adlist.get(i);
				AdAdapter adAdapter;
				// An entry whose shown count has reached its maximum is skipped, for example max 5
				// with 5 already shown.
				boolean isMaxShow = adsData.current_impressions.max_impressions <= adsData.current_impressions.had_impressions;
				if (isMaxShow) {
					if (DLog.isDebug()) {
						DLog.d("NGAds_AdCtrlManager_getAdAdapter_isMaxShow: true_"+"name: "+adsData.name+"_type: "+adsData.type);
					}
				} else if(AdShowHelper.getInstance().checkShow(scene, position,adsData.name)){
					adAdapter = adAdapterSparseArray.get(AdManager.getInstance().getAdapterSparseArrayKey(adsData));
					if (adAdapter != null) {
						String adPlatformName = adsData.name;
						String adType = adsData.type;
						// For unityads, ironsrc video and vungle, any adapter under the key is
						// accepted. Other networks must hold the same ad as this entry, as judged
						// by isSameOne.
						boolean adSame = "unityads".equals(adPlatformName) || ("video".equals(adType)&&"ironsrc".equals(adPlatformName)) || "vungle".equals(adPlatformName) || adsData.isSameOne(adAdapter.getAdData());
						if (adSame) {
							if (isReady(adsData, adAdapter, scene)) {
								if (DLog.isDebug()) {
									DLog.d("NGAds_AdCtrlManager_getAdAdapter_Platform Ad: "+scene+"_"+adPlatformName+" is ready !!!!");
								}
								// Only the first ready entry in sorted order wins, and its data is
								// set on the adapter before it is returned.
								adAdapter.setAdData(adsData);
								return adAdapter;
							}
						}
					} else {
						if (DLog.isDebug()) {
							DLog.d("NGAds_AdCtrlManager_getAdAdapter_adAdapter is null: "+ "_name: "+adsData.name+"_type: "+adsData.type+"_adid: "+adsData.adId);
						}
					}
				}
            }
        }
		return null;
	}

	public boolean checkInit(String scene, String position) {
		return AdInitHelper.getInstance().checkInit(scene, position);
	}

	public boolean checkLoad(String scene, String position,String from) {
		return AdLoadHelper.getInstance().checkLoad(scene,position,from);
	}

	public AdAdapter getAdAdapter(String scene, String position) {
		if (AppStart.getInstance().isDelay()) {
			if (DLog.isDebug()) {
				DLog.d("NGAds_AdCtrlManager_getAdAdapter_isDelay:"+scene);
			}
			return null;
		}
		if (ConditionUtils.adCtrl(scene, position, null)) {
			if (DLog.isDebug()) {
				DLog.d("NGAds_AdCtrlManager_getAdAdapter_AdCtrl:"+scene);
			}
			return null;
		}
		if (!"native".equals(scene) && !AdMutexHelper.getInstance().checkAdMutex(scene, position) ) {
			if (DLog.isDebug()) {
				DLog.d("NGAds_AdCtrlManager_getAdAdapter_AdMutex:"+scene);
			}
			return null;
		}

		return checkAdAdapter(scene,position);
	}

	/**
	 * Requires an adapter that already holds data. The age and readiness decision on adsData is
	 * then delegated to the timeout helper, which uses from only for logging.
	 */
	public boolean isReady(AdBase adsData,AdAdapter adAdapter,String from) {
		if (adAdapter != null && adAdapter.getAdData() != null) {
			return AdTimeOutHelper.getInstance().isAdEffective(adsData,adAdapter,from);
        }
        if (DLog.isDebug()) {
            DLog.d("NGAds_AdCtrlManager_isReady false! adAdapter is null or ad data is null");
        }
        return false;
	}

	/**
	 * Clears only the frequency counter, not the start counter that checkFrequency also keeps.
	 */
	public void resetShowFrequency(String scene,String position)
	{
		AdFrequencyHelper.getInstance().resetShowFrequency(scene,position);
	}
}

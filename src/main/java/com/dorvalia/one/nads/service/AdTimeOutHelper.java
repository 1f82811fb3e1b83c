/*
 * Decides whether a loaded ad is still usable by comparing its age in whole seconds with the
 * configured ad_timeout.
 */
package com.dorvalia.one.nads.service;

import com.common.utils.DLog;
import com.dorvalia.one.ads.model.AdBase;
import com.dorvalia.one.nads.ad.AdAdapter;

public class AdTimeOutHelper {
	private AdTimeOutHelper(){

	}

	public static AdTimeOutHelper getInstance(){
		return SingletonHolder.instance;
	}

	private static class SingletonHolder{
		private static final AdTimeOutHelper instance = new AdTimeOutHelper();
	}

	/**
	 * Age comes from adLoadedTime, counts as 0 when that is unset, and is forced to 0 for ironsrc,
	 * chartboost and unityads data. The adapter's isReady answer is returned only when the adapter
	 * is fineadboost or the age is under the timeout. For example, timeout 3600 with a load 4000 s
	 * ago gives false for other adapters. Null input gives false.
	 */
	public boolean isAdEffective(AdBase adsData,AdAdapter adAdapter, String from){
		if (adAdapter != null && adsData != null) {
            long durationSeconds = 0L;
            if (adsData.adLoadedTime != 0) {
                durationSeconds = (System.currentTimeMillis()-adsData.adLoadedTime)/1000;
            }
			if ("ironsrc".equals(adsData.name)) {
				durationSeconds = 0;
			}
			if ("chartboost".equals(adsData.name)) {
				durationSeconds = 0;
			}
			if ("unityads".equals(adsData.name)) {
				durationSeconds = 0;
			}
            int adTimeOutConfig = AdConfigService.ad_timeout;
			// Asked before the age test, so the adapter is queried even when the result ends up
			// false.
			boolean isReady = adAdapter.isReady(adsData.adId);
			if ("fineadboost".equals(adAdapter.getName())||durationSeconds < adTimeOutConfig) {
				if (!"fineadboost".equals(adAdapter.getName())&&DLog.isDebug()) {
					DLog.d("NGAds_AdTimeOutHelper","isAdEffective",adAdapter.getName()+"_"+adsData.adId,from,null," intervals = "+ durationSeconds +" and ad_timeout = "+adTimeOutConfig+" isReady: "+isReady);
				}
				return isReady;
			}
			if (!"fineadboost".equals(adAdapter.getName())&&DLog.isDebug()) {
				DLog.d("NGAds_AdTimeOutHelper","isAdEffective",adAdapter.getName()+"_"+adsData.adId,from,null," is invalid because ad is timeout!"+" intervals = "+ durationSeconds +" and ad_timeout = "+adTimeOutConfig);
			}
		}else{
			if (DLog.isDebug()) {
				DLog.d("NGAds_AdTimeOutHelper_isAdEffective "+from+" Ad is invalid because object is null");
			}
		}

		return false;
	}
	
	/*
	 * 判断广告是否已经超时
	 *
	 */
	public boolean isAdLoadedTimeOut(String scene,long adLoadedTime){
		int adTimeOutConfig = AdConfigService.ad_timeout;
		if (adLoadedTime <= 0) {
			//如果获取不到广告加载成功的时间，就默认总是可以用
			if (DLog.isDebug()) {
				DLog.d("NGAds_AdTimeOutHelper_[isAdLoadedTimeOut]: "+scene+"_"+"adLoadedTime<= 0"+"_return: false");
			}
			return false;
		}
		long intervals = (System.currentTimeMillis()-adLoadedTime)/1000;
		if (DLog.isDebug()) {
			DLog.d("NGAds_AdTimeOutHelper_[isAdLoadedTimeOut]: "+scene+"_"+"adTimeOutConfig: "+adTimeOutConfig+"_intervals: "+intervals+"_return:"+(intervals > adTimeOutConfig));
		}
		return intervals > adTimeOutConfig;
	}
}

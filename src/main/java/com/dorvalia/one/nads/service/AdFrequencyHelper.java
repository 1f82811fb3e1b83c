/*
 * Keeps the counters that decide whether an ad may show on this call, and checks the time since
 * the last show. Counters live in maps on the config service. They are keyed by the hash of the
 * scene, or, for keys listed in frequencyList, of scene and position joined with an underscore.
 */
package com.dorvalia.one.nads.service;

import android.text.TextUtils;

import com.common.utils.DLog;
import com.dorvalia.one.plugin.Constant;

import java.util.ArrayList;
import java.util.List;

public class AdFrequencyHelper {
	public List<String> frequencyList = new ArrayList<>(3);

	private AdFrequencyHelper(){

	}

	public static AdFrequencyHelper getInstance(){
		return SingletonHolder.instance;
	}

	private static class SingletonHolder{
		private static final AdFrequencyHelper instance = new AdFrequencyHelper();
	}

	@SuppressWarnings("ConstantConditions")
	public boolean checkFrequency(String strFrequencyOption,String scene,String position,boolean showCount) {
		if (TextUtils.isEmpty(strFrequencyOption)) {
			return false;
		}
		int startValue = 0;
		int lenValue = 0;
		String start = "start:";
		String len = "len:";
		try {
			String[] freOptions = strFrequencyOption.split(",");
			if (freOptions.length == 2) {
				start = freOptions[0].replace(start, "");
				len = freOptions[1].replace(len, "");
				startValue = Integer.parseInt(start);
				lenValue = Integer.parseInt(len);
			}
		} catch (NumberFormatException e) {
			DLog.e(e);
		}

		if (startValue <= 0 && lenValue <= 0) {
			return false;
		}

		int keyFrequency = scene.hashCode();
		//只增加第一次展示，
		int showStartCount = 0;
		Integer tempStart = AdConfigService.getInstance().showStartMap.get(keyFrequency);
		if (tempStart != null) {
			showStartCount = tempStart;
		}
		showStartCount++;
		if(!showCount){
			showStartCount = startValue;
		}
		AdConfigService.getInstance().showStartMap.put(keyFrequency, showStartCount);

		String scene_position = scene;
		if (frequencyList.contains(scene+"_"+position)) {
			scene_position = scene+"_"+position;
		}

		int keyFrequency2 = scene_position.hashCode();
		int showFrequencyCount = 0;
		Integer tempFre = AdConfigService.getInstance().showFrequencyMap.get(keyFrequency2);
		if (tempFre != null) {
			showFrequencyCount = tempFre;
		}

		showFrequencyCount++;
		AdConfigService.getInstance().showFrequencyMap.put(keyFrequency2, showFrequencyCount);

		return showStartCount != startValue && (showStartCount <= startValue || lenValue != showFrequencyCount);
	}

	/**
	 * 广告间隔控制
	 */
	public boolean checkGap(int gapSecond,String from) {
		long adLastShowTime = 0;
		if(AdConfigService.getInstance().adLastShowTimeMap.containsKey(from)){
			adLastShowTime = AdConfigService.getInstance().adLastShowTimeMap.get(from);
		}
		if (adLastShowTime == 0) {
			adLastShowTime = Constant.appStartTime;
		}
		long nowTime = System.currentTimeMillis();
		long diffSecond = nowTime - adLastShowTime;
		return diffSecond > 0L && diffSecond < gapSecond * 1000;
	}

	public void resetShowFrequency(String scene,String position)
	{
		// Resets the joined counter when its key is listed, otherwise the per-scene counter.
		if (frequencyList.contains(scene+"_"+position)) {
			frequencyList.remove(scene+"_"+position);
			AdConfigService.getInstance().showFrequencyMap.put((scene+"_"+position).hashCode(), 0);
			return;
		}
		AdConfigService.getInstance().showFrequencyMap.put(scene.hashCode(), 0);
	}
}

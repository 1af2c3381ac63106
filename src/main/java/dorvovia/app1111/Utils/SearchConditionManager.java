/*
 * Builds a flat map of area picker entries from a stored JSON city list and caches it in
 * DataManager. loadarealist returns at once when the map is already cached under
 * SEARCH_AREA_HASHMAP. Otherwise it parses the CITYLIST JSON with Gson, splits the items by layer
 * 1 to 3, and links children to parents by matching number prefixes. Every entry, leaf or group,
 * goes into one HashMap keyed by text, with group entries listing their children's keys, and the
 * finished map is stored so later calls skip the build.
 */
package dorvovia.app1111.Utils;

import android.content.Context;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.CustomLib.utils.LogInfo;
import com.lorderel.CustomLib.view.MultiPicker.MultiListData;
import com.lorderel.CustomLib.view.MultiPicker.MultiPickerListType;
import com.lorderel.api.data.JobPost.BaseOptionType;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import dorvovia.app1111.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class SearchConditionManager {
    private static String TAG = "SearchConditionManager";
	
	
	/**
	 * Returns true when the map is cached or was just built. Returns false when no CITYLIST JSON
	 * is stored or it parses to null or an empty list; nothing is cached then, so a later call
	 * tries again. Malformed JSON makes Gson throw a JsonSyntaxException out of this method.
	 */
	public static boolean loadarealist(Context context){
		
		Object areaList = DataManager.getInstance(context).getData(DataManagerKey.SEARCH_AREA_HASHMAP);
		
		if (areaList!=null) {
			return true;
		}else{
			
			HashMap<String, MultiListData> areaList1 = new HashMap<>();
			ArrayList<String> tmpparentlist = new ArrayList<>();//第一層的key值
			
			ArrayList<BaseOptionType> levelArraylist1 = new ArrayList<>();
			ArrayList<BaseOptionType> levelArraylist2 = new ArrayList<>();
			ArrayList<BaseOptionType> levelArraylist3 = new ArrayList<>();
			ArrayList<String> tmppossiblecity2list = new ArrayList<>();

			if(context==null){
				return false;
			}

			String cityList_json = (String) DataManager.getInstance(context)
					.getData(SharedPreferencesKey.CITYLIST, true);

			Type type = new TypeToken<ArrayList<BaseOptionType>>() {
			}.getType();
			
			if (cityList_json != null) {
				ArrayList<BaseOptionType> cityArraylist = new Gson().fromJson(cityList_json, type);
				// The parsed list is also kept under the literal "CityList", the same text as
				// SharedPreferencesKey.CITYLIST, through the one-argument setData.
				DataManager.getInstance(context).setData("CityList", cityArraylist);//存起來
				
				//依層級分類
				if (cityArraylist != null && cityArraylist.size() > 0) {
					for (int i = 0; i < cityArraylist.size(); i++) {
						if (cityArraylist.get(i) != null) {
							// Null items and layers other than 1, 2 and 3 are dropped here, so
							// they never reach the map.
							switch (cityArraylist.get(i).getLayer()) {
							case 1:
								levelArraylist1.add(cityArraylist.get(i));
								break;
								
							case 2:
								levelArraylist2.add(cityArraylist.get(i));
								break;
							case 3:
								levelArraylist3.add(cityArraylist.get(i));
								break;

							default:
								break;
							}
						}
					}

					LogInfo.d(TAG, "loadarealist:start");
					for (int i = 0; i < levelArraylist1.size(); i++) {
						BaseOptionType levelData1 = levelArraylist1.get(i);
						if (levelData1 != null) {
							tmppossiblecity2list = new ArrayList<String>();
							
							for (int j = 0; j < levelArraylist2.size(); j++) {
								BaseOptionType levelData2 = levelArraylist2.get(j);
								if (levelData2 != null) {

									// A layer-2 item belongs to a layer-1 item when the first two
									// digits of their numbers match, and a layer-3 item belongs to
									// a layer-2 item when the first four match. A number shorter
									// than the compared width makes substring throw.
									if ((String.valueOf(levelData1.getNo())
											.substring(0, 2))
											.equals((String.valueOf(levelData2
													.getNo()).substring(0, 2)))) {
										//new level 2
										ArrayList<String> tmppossiblecitylist = new ArrayList<String>();
										for (int k = 0; k < levelArraylist3.size(); k++) {
											BaseOptionType levelData3 = levelArraylist3.get(k);
											if (levelData3 != null) {
												if ((String.valueOf(levelData2
														.getNo()).substring(0, 4))
														.equals((String
																.valueOf(levelData3
																		.getNo())
																.substring(0, 4)))) {
													MultiListData areaListData3 = new MultiListData();
													areaListData3.setlistData(String.valueOf(levelData3.getNo()),
															levelData3.getNameA(), 0, null ,MultiPickerListType.TYPE_LIST_MULTIPLE);
													areaList1.put(String.valueOf(levelData3.getNo()),
															areaListData3);
													tmppossiblecitylist.add(String.valueOf(levelData3.getNo()));
												}
											}
										}
										// A layer-2 item with no children becomes one plain entry
										// keyed by its number, listed directly in its parent's
										// group.
										if(tmppossiblecitylist.size()==0){
											MultiListData areaListData2 = new MultiListData();
											areaListData2.setlistData(String.valueOf(levelData2.getNo()),
													levelData2.getNameA(), 0, tmppossiblecitylist, MultiPickerListType.TYPE_LIST_MULTIPLE);
											areaList1.put(String.valueOf(levelData2.getNo()),
													areaListData2);
											tmppossiblecity2list.add(String.valueOf(levelData2.getNo()));
										}else if(tmppossiblecitylist.size()>0){
											// With children, the layer-2 number gets two entries:
											// its own key holds the name plus the all_area string,
											// flagged by setmNotMatterPosition, and "2"+number
											// holds the group whose list starts with that key.
											// Example: 310100 with leaf 310101 yields "310100" and
											// "2310100" listing ["310100", "310101"].
											MultiListData areaListData2 = new MultiListData();
											areaListData2.setlistData(String.valueOf(levelData2.getNo()),
													levelData2.getNameA() + context.getString(R.string.all_area), 0, null,
													MultiPickerListType.TYPE_LIST_MULTIPLE);
											areaListData2.setmNotMatterPosition(true);
											areaList1.put(String.valueOf(levelData2.getNo()),
													areaListData2);
											tmppossiblecitylist.add(0, String.valueOf(levelData2.getNo()));
											MultiListData areaGroupListData2 = new MultiListData();
											areaGroupListData2.setlistData("2"+String.valueOf(levelData2.getNo()),
													levelData2.getNameA(), 0, tmppossiblecitylist, MultiPickerListType.TYPE_LIST_MULTIPLE);
											areaList1.put("2"+String.valueOf(levelData2.getNo()),
													areaGroupListData2);
											tmppossiblecity2list.add("2"+String.valueOf(levelData2.getNo()));
										}
									}
								}
							}
							
							
							// Layer-1 items with children repeat that pattern with prefix "1" and
							// the single-choice type; 310000 holding the group above yields
							// "310000" and "1310000" listing ["310000", "2310100"].
							if(levelData1!=null&&levelData1.getNo()!=100000){
								if(tmppossiblecity2list.size()!=0){
									MultiListData areaListData1 = new MultiListData();
									areaListData1.setlistData(String.valueOf(levelData1.getNo()),
											levelData1.getNameA() + context.getString(R.string.all_area), 0, null ,MultiPickerListType.TYPE_LIST_MULTIPLE);
									areaListData1.setmNotMatterPosition(true);
									areaList1.put(String.valueOf(levelData1.getNo()),
											areaListData1);

									tmppossiblecity2list.add(0, String.valueOf(levelData1.getNo()));
									
									MultiListData areaGroupListData1 = new MultiListData();
									areaGroupListData1.setlistData("1"+String.valueOf(levelData1.getNo()),
											levelData1.getNameA(), 0, tmppossiblecity2list, MultiPickerListType.TYPE_LIST_SINGLE);
									areaList1.put("1"+String.valueOf(levelData1.getNo()), areaGroupListData1);
									tmpparentlist.add("1"+String.valueOf(levelData1.getNo()));
								}else {
									MultiListData areaListData1 = new MultiListData();
									areaListData1.setlistData(String.valueOf(levelData1.getNo()),
											levelData1.getNameA(), 0,
											tmppossiblecity2list, MultiPickerListType.TYPE_LIST_SINGLE);
									areaList1.put(String.valueOf(levelData1.getNo()), areaListData1);
									tmpparentlist.add(String.valueOf(levelData1.getNo()));
								}
								
							}else if(levelData1.getNo()==100000||tmppossiblecity2list.size()==0){
								MultiListData areaListData1 = new MultiListData();
								areaListData1.setlistData(String.valueOf(levelData1.getNo()),
										levelData1.getNameA(), 0,
										tmppossiblecity2list, MultiPickerListType.TYPE_LIST_SINGLE);
								areaList1.put(String.valueOf(levelData1.getNo()), areaListData1);
								tmpparentlist.add(String.valueOf(levelData1.getNo()));
							}
						}
					}
					// The map is stored only after a full build, and this key is what the cache
					// check at the top of the method looks for.
					DataManager.getInstance(context).setData(DataManagerKey.SEARCH_AREA_HASHMAP, areaList1);// 存入
					return true;
				}else{
					return false;
				}
			}else{
				return false;
			}
		}
	}

}

/*
 * Static table mapping a distribution channel name to its Hippo ad identifiers, each list read by
 * the slot numbering in the comment above it. The map is filled once by the instance initializer
 * block of an anonymous HashMap subclass, and AppActivity reads slot 3 for the current channel.
 */
package com.obnetro.service;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//处理各资源差异
public class CommonConfig {
    //Hippo的K，根据channel区分
    //0 = H5游戏ID; 1 = 超助ID; 2 = InterstitialVideo; 3 = RewardVideo; 4 = Interstitial; 5 = Full
    public static final Map<String, List<String>> HippoAppKey =new HashMap<String, List<String>>()
    {{
        // Each of the four lists holds six entries, so slots 0 to 5 all exist for these channels.
        put("JRTTHP", new ArrayList<String>(Arrays.asList("JRTTHP_ID_0_PLACEHOLDER", "JRTTHP_ID_1_PLACEHOLDER", "JRTTHP_ID_2_PLACEHOLDER", "JRTTHP_ID_3_PLACEHOLDER", "JRTTHP_ID_4_PLACEHOLDER", "JRTTHP_ID_5_PLACEHOLDER")));
        //参数根据实际填
        put("MICN", new ArrayList<String>(Arrays.asList("", "MICN_ID_1_PLACEHOLDER", "MICN_ID_2_PLACEHOLDER", "MICN_ID_3_PLACEHOLDER", "MICN_ID_4_PLACEHOLDER", "")));
        put("TAP", new ArrayList<String>(Arrays.asList("", "TAP_ID_1_PLACEHOLDER", "TAP_ID_2_PLACEHOLDER", "TAP_ID_3_PLACEHOLDER", "TAP_ID_4_PLACEHOLDER", "TAP_ID_5_PLACEHOLDER")));
        put("HYKB", new ArrayList<String>(Arrays.asList("", "HYKB_ID_1_PLACEHOLDER", "HYKB_ID_2_PLACEHOLDER", "", "HYKB_ID_4_PLACEHOLDER", "")));
    }};

}

// Stand-in for TinyPinyin's city lexicon (com.github.promeg.tinypinyin.lexicons.android.cncity.CnCityDict):
// readings of Chinese place names whose characters have several pronunciations.
package com.github.promeg.tinypinyin.lexicons.android.cncity;

import android.content.Context;

import com.github.promeg.pinyinhelper.PinyinDict;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class CnCityDict implements PinyinDict {

    private static final String[] ENTRIES = {
            "重庆 CHONG QING", "长沙 CHANG SHA", "长春 CHANG CHUN", "长治 CHANG ZHI", "长葛 CHANG GE",
            "长垣 CHANG YUAN", "长兴 CHANG XING", "长乐 CHANG LE", "长汀 CHANG TING", "长宁 CHANG NING",
            "长寿 CHANG SHOU", "长白 CHANG BAI", "长岭 CHANG LING", "长丰 CHANG FENG", "长泰 CHANG TAI",
            "长阳 CHANG YANG", "长武 CHANG WU", "长海 CHANG HAI", "长安 CHANG AN", "长清 CHANG QING",
            "长顺 CHANG SHUN", "长岛 CHANG DAO", "长沙县 CHANG SHA XIAN", "长子 ZHANG ZI",
            "成都 CHENG DU", "都江堰 DU JIANG YAN", "宁都 NING DU", "丰都 FENG DU", "花都 HUA DU",
            "都匀 DU YUN", "都昌 DU CHANG", "都兰 DU LAN", "都安 DU AN", "江都 JIANG DU", "郫都 PI DU",
            "厦门 XIA MEN", "六安 LU AN", "六合 LU HE", "蚌埠 BENG BU", "乐清 YUE QING", "乐亭 LAO TING",
            "番禺 PAN YU", "莘县 SHEN XIAN", "铅山 YAN SHAN", "单县 SHAN XIAN", "尉氏 WEI SHI",
            "荥阳 XING YANG", "涡阳 GUO YANG", "枞阳 ZONG YANG", "蔚县 YU XIAN", "东阿 DONG E",
            "洪洞 HONG TONG", "那曲 NA QU", "喀什 KA SHI", "什邡 SHI FANG", "泌阳 BI YANG",
            "犍为 QIAN WEI", "大埔 DA BU", "吴堡 WU BU", "柞水 ZHA SHUI", "黄陂 HUANG PI", "牟平 MU PING",
            "东莞 DONG GUAN", "沈阳 SHEN YANG", "盖州 GAI ZHOU", "句容 JU RONG", "宿迁 SU QIAN",
            "宿州 SU ZHOU", "栖霞 QI XIA", "虹口 HONG KOU", "合肥 HE FEI", "调兵山 DIAO BING SHAN",
            "澄迈 CHENG MAI", "澄城 CHENG CHENG", "澄江 CHENG JIANG", "汤阴 TANG YIN", "漯河 LUO HE",
            "歙县 SHE XIAN", "沁阳 QIN YANG", "沁源 QIN YUAN", "乾县 QIAN XIAN", "繁峙 FAN SHI",
            "繁昌 FAN CHANG", "石家庄 SHI JIA ZHUANG", "石嘴山 SHI ZUI SHAN", "广州 GUANG ZHOU",
            "广元 GUANG YUAN", "广安 GUANG AN", "和田 HE TIAN", "大同 DA TONG", "大连 DA LIAN",
            "大理 DA LI", "大庆 DA QING",
    };

    private static CnCityDict instance;

    private final Map<String, String[]> map;

    private CnCityDict() {
        Map<String, String[]> m = new HashMap<>();
        for (String entry : ENTRIES) {
            int space = entry.indexOf(' ');
            m.put(entry.substring(0, space), entry.substring(space + 1).split(" "));
        }
        map = Collections.unmodifiableMap(m);
    }

    /**
     * This stub ignores the context argument and serves only the fixed ENTRIES list, whereas
     * TinyPinyin's city lexicon reads its much larger word list from the app's assets through the
     * context.
     */
    public static synchronized CnCityDict getInstance(Context context) {
        if (instance == null) {
            instance = new CnCityDict();
        }
        return instance;
    }

    @Override
    public Set<String> words() {
        return map.keySet();
    }

    @Override
    public String[] toPinyin(String word) {
        return map.get(word);
    }
}

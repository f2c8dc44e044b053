package com.ralmelor.elves.Bean;

/**
 * 首页菜单项（原型首页 NewHomeFragment 只声明其列表，未读写任何字段）
 */
public class HomeMenuBean {
}

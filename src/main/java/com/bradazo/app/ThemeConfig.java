/*
 * Empty type that CoreConfig.Builder accepts; its Builder just returns a new instance.
 */
package com.bradazo.app;

/**
 * 主题配置. 选择界面的颜色取自 gf_ 资源, 这里没有可设置项
 */
public class ThemeConfig {

    public static class Builder {
        public ThemeConfig build() {
            return new ThemeConfig();
        }
    }
}

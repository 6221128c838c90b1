package com.bradazo.app.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 用于注解方法的注解, 方法的返回类型必须为 {@code void} 且不能包含任何参数. 必须指定权限请求代码通过 {@link #value()}.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface AfterPermissionGranted {

    /**
     * 获取权限请求 code
     *
     * @return int
     */
    int value();

}

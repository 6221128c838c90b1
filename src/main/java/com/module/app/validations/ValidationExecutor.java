/*
 * Base type for checks that report whether a string input passes.
 */
package com.module.app.validations;

/**
 * 检验器
 */
public abstract class ValidationExecutor {

    public abstract boolean doValidate(String data);
}

package com.garlavia.token.operator;

import com.garlavia.token.config.TokenConfig;

/**
 * token操作的抽象实现
 */
public abstract class AbstractTokenOperator implements TokenOperator {
    /**
     * Shared by subclasses; the constructor does not check it for null.
     */
    protected TokenConfig config;

    public AbstractTokenOperator(TokenConfig config) {
        this.config = config;
    }
}

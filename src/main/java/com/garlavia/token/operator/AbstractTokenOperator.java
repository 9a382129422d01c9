/*
 * Base for token operators that keeps the TokenConfig given at construction and a UUID key
 * generator.
 */
package com.garlavia.token.operator;

import com.garlavia.token.config.TokenConfig;
import com.garlavia.token.key.TokenKeyGenerator;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * token操作的抽象实现
 */
public abstract class AbstractTokenOperator implements TokenOperator {
    protected TokenConfig config;

    /**
     * 默认的token生成器，随机UUID
     */
    protected TokenKeyGenerator keyGenerator = () -> UUID.randomUUID().toString();

    public AbstractTokenOperator(TokenConfig config) {
        this.config = config;
    }

    @Override
    public List<Object> values() {
        // Builds a new list from the subclass's all() map, so editing the returned list leaves
        // that map unchanged.
        return new ArrayList<>(all().values());
    }
}

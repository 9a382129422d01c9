package com.garlavia.token.key;

/**
 * token的key生成器
 *
 */
public interface TokenKeyGenerator {
    /**
     * token key的生成
     *
     * @return 生成一个token
     */
    String key();
}

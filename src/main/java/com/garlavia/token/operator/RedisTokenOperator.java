/*
 * Stores each token in Redis under the prefix plus the token, with the value as a string and a
 * time-to-live of the configured minutes, so Redis itself drops expired tokens. Every operation
 * uses the same prefixed key, and all() strips the prefix so callers see bare tokens.
 */
package com.garlavia.token.operator;

import com.garlavia.token.config.TokenConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.springframework.data.redis.core.RedisTemplate;

/**
 * 基于redis的token操作器，value以字符串保存
 *
 */
public class RedisTokenOperator extends AbstractTokenOperator {
    /**
     * token在redis中的key前缀
     */
    private static final String PREFIX = "token:";

    private final RedisTemplate<String, String> redisTemplate;

    public RedisTokenOperator(TokenConfig config, RedisTemplate<String, String> redisTemplate) {
        super(config);
        this.redisTemplate = redisTemplate;
    }

    @Override
    public String add(Object value) {
        String token = keyGenerator.key();
        // String.valueOf turns a value such as 42 into "42", so reads return strings rather than
        // the original type.
        redisTemplate.opsForValue().set(PREFIX + token, String.valueOf(value), config.getExpiredTimeInMinutes(), TimeUnit.MINUTES);
        return token;
    }

    @Override
    public Object get(String token) {
        if (config.isAutoDelay()) {
            // getAndExpire reads the value and resets the time-to-live in one command, returning
            // null for a missing key.
            return redisTemplate.opsForValue().getAndExpire(PREFIX + token, config.getExpiredTimeInMinutes(), TimeUnit.MINUTES);
        }
        return redisTemplate.opsForValue().get(PREFIX + token);
    }

    @Override
    public Map<String, Object> all() {
        List<String> keys = new ArrayList<>(redisTemplate.keys(PREFIX + "*"));
        Map<String, Object> all = new HashMap<>();
        if (!keys.isEmpty()) {
            // multiGet returns values in key order, so index i pairs each key with its value; a
            // null means the key expired between keys() and multiGet, so it is skipped.
            List<String> values = redisTemplate.opsForValue().multiGet(keys);
            for (int i = 0; i < keys.size(); i++) {
                if (values.get(i) != null) {
                    all.put(keys.get(i).substring(PREFIX.length()), values.get(i));
                }
            }
        }
        return all;
    }

    @Override
    public boolean delay(String token) {
        // expire reports true only when the key existed, so an unknown or expired token yields
        // false.
        return Boolean.TRUE.equals(redisTemplate.expire(PREFIX + token, config.getExpiredTimeInMinutes(), TimeUnit.MINUTES));
    }

    @Override
    public boolean invalidate(String token) {
        return Boolean.TRUE.equals(redisTemplate.delete(PREFIX + token));
    }
}

package com.garlavia.token.operator;

import com.garlavia.token.config.TokenConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.springframework.data.redis.core.Cursor;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.core.ScanOptions;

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
        redisTemplate.opsForValue().set(PREFIX + token, String.valueOf(value), config.getExpiredTimeInMinutes(), TimeUnit.MINUTES);
        return token;
    }

    @Override
    public Object get(String token) {
        if (config.isAutoDelay()) {
            return redisTemplate.opsForValue().getAndExpire(PREFIX + token, config.getExpiredTimeInMinutes(), TimeUnit.MINUTES);
        }
        return redisTemplate.opsForValue().get(PREFIX + token);
    }

    @Override
    public Map<String, Object> all() {
        Map<String, Object> all = new HashMap<>();
        try (Cursor<String> keys = redisTemplate.scan(ScanOptions.scanOptions().match(PREFIX + "*").build())) {
            keys.forEachRemaining(key -> {
                String value = redisTemplate.opsForValue().get(key);
                if (value != null) {
                    all.put(key.substring(PREFIX.length()), value);
                }
            });
        }
        return all;
    }

    @Override
    public boolean delay(String token) {
        return Boolean.TRUE.equals(redisTemplate.expire(PREFIX + token, config.getExpiredTimeInMinutes(), TimeUnit.MINUTES));
    }

    @Override
    public boolean invalidate(String token) {
        return Boolean.TRUE.equals(redisTemplate.delete(PREFIX + token));
    }
}

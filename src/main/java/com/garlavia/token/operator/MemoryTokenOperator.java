/*
 * Keeps tokens in a concurrent in-process map, each entry pairing the value with an absolute
 * expiry time. Expired entries are not swept on a schedule: get and invalidate treat them as
 * absent, renew drops them, and all() purges them before copying.
 */
package com.garlavia.token.operator;

import com.garlavia.token.config.TokenConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * 基于内存的token操作器
 *
 */
public class MemoryTokenOperator extends AbstractTokenOperator {
    private final Map<String, Entry> tokens = new ConcurrentHashMap<>();

    public MemoryTokenOperator(TokenConfig config) {
        super(config);
    }

    @Override
    public String add(Object value) {
        String token = keyGenerator.key();
        tokens.put(token, entry(value));
        return token;
    }

    @Override
    public Object get(String token) {
        // With auto-delay on, a read also renews the expiry; renew returns null for an expired
        // entry and removes it.
        Entry entry = config.isAutoDelay() ? renew(token) : tokens.get(token);
        return entry != null && entry.alive() ? entry.value() : null;
    }

    @Override
    public Map<String, Object> all() {
        tokens.values().removeIf(entry -> !entry.alive());
        Map<String, Object> all = new HashMap<>();
        tokens.forEach((token, entry) -> all.put(token, entry.value()));
        return all;
    }

    @Override
    public boolean delay(String token) {
        return renew(token) != null;
    }

    @Override
    public boolean invalidate(String token) {
        Entry entry = tokens.remove(token);
        return entry != null && entry.alive();
    }

    /**
     * 存活的token重新计算过期时间，过期的token被移除
     */
    private Entry renew(String token) {
        // Returning null from computeIfPresent removes the key atomically, so an expired token is
        // deleted rather than revived, while a live one gets a fresh Entry.
        return tokens.computeIfPresent(token, (key, entry) -> entry.alive() ? entry(entry.value()) : null);
    }

    private Entry entry(Object value) {
        // With expiredTimeInMinutes of 0 the expiry equals the current millisecond, so alive() is
        // already false and the token can never be read.
        return new Entry(value, System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(config.getExpiredTimeInMinutes()));
    }

    /**
     * token的值及其过期时刻
     */
    private record Entry(Object value, long expireAt) {
        boolean alive() {
            return expireAt > System.currentTimeMillis();
        }
    }
}

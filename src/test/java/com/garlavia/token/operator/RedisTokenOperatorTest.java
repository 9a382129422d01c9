/*
 * Runs the Redis operator against live servers in standalone, sentinel and cluster modes. It
 * checks token behaviour through the operator and inspects time-to-live values directly through
 * the RedisTemplate bean. The data is shared with whatever else is in that Redis, so assertions
 * look for specific entries rather than exact contents.
 */
package com.garlavia.token.operator;

import com.garlavia.token.starter.EnableRedisTokenStarter;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.redis.core.RedisTemplate;

import static org.assertj.core.api.Assertions.assertThat;

/**
 * redis token操作的测试，需要localhost:6379上的redis、26379上的哨兵和7000上的集群
 */
class RedisTokenOperatorTest {
    @Configuration
    @EnableRedisTokenStarter
    static class Application {
    }

    private final ApplicationContextRunner runner = new ApplicationContextRunner().withUserConfiguration(Application.class);

    @Test
    @SuppressWarnings("unchecked")
    void tokensAreAddedReadListedDelayedAndInvalidated() {
        runner.run(context -> {
            TokenOperator operator = context.getBean(TokenOperator.class);
            RedisTemplate<String, String> redisTemplate = context.getBean(RedisTemplate.class);
            // A key without the token prefix is written so the test can check that all() leaves it
            // out.
            redisTemplate.opsForValue().set("token-test-other", "x", Duration.ofMinutes(1));
            String alice = operator.add("alice");
            String bob = operator.add(42);
            // getExpire returns seconds; the range expects a 30-minute expiry, so at most 1800
            // seconds remain, with ten seconds of slack for the round trip.
            assertThat(redisTemplate.getExpire("token:" + alice)).isBetween(1790L, 1800L);
            assertThat(operator.get(alice)).isEqualTo("alice");
            // Redis stores strings, so 42 reads back as "42".
            assertThat(operator.get(bob)).isEqualTo("42");
            // contains rather than an exact match, because other tokens may already exist in the
            // shared Redis.
            assertThat(operator.values()).contains("alice", "42");
            assertThat(operator.all()).containsEntry(alice, "alice").containsEntry(bob, "42").doesNotContainKey("token-test-other");
            // The time-to-live is cut to 5 seconds and the token is then read. The assertion that
            // follows relies on auto-delay being on, so that get restores the full expiry.
            redisTemplate.expire("token:" + alice, 5, TimeUnit.SECONDS);
            operator.get(alice);
            assertThat(redisTemplate.getExpire("token:" + alice)).isGreaterThan(5L);
            // Cut again so that delay, rather than the earlier get, is what raises the
            // time-to-live back up.
            redisTemplate.expire("token:" + alice, 5, TimeUnit.SECONDS);
            assertThat(operator.delay(alice)).isTrue();
            assertThat(redisTemplate.getExpire("token:" + alice)).isGreaterThan(5L);
            assertThat(operator.invalidate(alice)).isTrue();
            assertThat(operator.get(alice)).isNull();
            // Removing bob as well leaves no test token behind; the other key expires on its own
            // within a minute.
            assertThat(operator.invalidate(bob)).isTrue();
        });
    }

    @ParameterizedTest
    @ValueSource(strings = {"sentinel", "cluster"})
    void sentinelAndClusterUseTheirNodes(String type) {
        // Each run sets both the sentinel and the cluster properties and changes only the type.
        // The same add, list and invalidate steps then cover each deployment mode.
        runner.withPropertyValues("token.redis.type=" + type, "token.redis.sentinelMaster=mymaster", "token.redis.sentinelNodes=localhost:26379", "token.redis.clusterNodes=localhost:7000").run(context -> {
            TokenOperator operator = context.getBean(TokenOperator.class);
            String token = operator.add("alice");
            assertThat(operator.all()).containsEntry(token, "alice");
            assertThat(operator.invalidate(token)).isTrue();
        });
    }

    @Test
    void unknownTokensAreGone() {
        runner.run(context -> {
            TokenOperator operator = context.getBean(TokenOperator.class);
            assertThat(operator.get("unknown")).isNull();
            assertThat(operator.delay("unknown")).isFalse();
            assertThat(operator.invalidate("unknown")).isFalse();
        });
    }
}

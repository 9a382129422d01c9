/*
 * Checks the in-memory operator in a context built from the memory starter. It covers adding,
 * reading, listing, delaying and invalidating tokens, and the false or null results for an unknown
 * token. It also checks that a zero expiry makes tokens unreadable at once and leaves all() empty.
 */
package com.garlavia.token.operator;

import com.garlavia.token.starter.EnableMemoryTokenStarter;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;
import org.springframework.context.annotation.Configuration;

import static org.assertj.core.api.Assertions.assertThat;

/**
 * 内存token操作的测试
 */
class MemoryTokenOperatorTest {
    @Configuration
    @EnableMemoryTokenStarter
    static class Application {
    }

    private final ApplicationContextRunner runner = new ApplicationContextRunner().withUserConfiguration(Application.class);

    @Test
    void tokensAreAddedReadListedDelayedAndInvalidated() {
        runner.run(context -> {
            TokenOperator operator = context.getBean(TokenOperator.class);
            String alice = operator.add("alice");
            String bob = operator.add(42);
            assertThat(operator.get(alice)).isEqualTo("alice");
            // The memory operator keeps the original object, so 42 comes back as an Integer,
            // unlike the Redis operator.
            assertThat(operator.get(bob)).isEqualTo(42);
            assertThat(operator.values()).containsExactlyInAnyOrder("alice", 42);
            assertThat(operator.all()).isEqualTo(Map.of(alice, "alice", bob, 42));
            assertThat(operator.delay(alice)).isTrue();
            // True because alice was still alive when it was removed.
            assertThat(operator.invalidate(alice)).isTrue();
            assertThat(operator.get(alice)).isNull();
            assertThat(operator.all()).containsOnlyKeys(bob);
        });
    }

    @Test
    void unknownAndExpiredTokensAreGone() {
        runner.run(context -> {
            TokenOperator operator = context.getBean(TokenOperator.class);
            assertThat(operator.get("unknown")).isNull();
            assertThat(operator.delay("unknown")).isFalse();
            assertThat(operator.invalidate("unknown")).isFalse();
        });
        // With zero minutes the expiry equals the creation millisecond, so alive() is false
        // immediately. Each run builds a fresh context, so no tokens from the first run remain.
        runner.withPropertyValues("token.memory.expiredTimeInMinutes=0").run(context -> {
            TokenOperator operator = context.getBean(TokenOperator.class);
            assertThat(operator.get(operator.add("alice"))).isNull();
            operator.add("bob");
            assertThat(operator.all()).isEmpty();
        });
    }
}

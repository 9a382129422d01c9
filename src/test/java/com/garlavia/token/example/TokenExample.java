/*
 * Command-line demo: the first argument picks the Redis or in-memory starter, and each later
 * argument is stored as a token value. Each token is then read back and all tokens are listed.
 * Finally the first token is invalidated and read again to show it now returns null.
 */
package com.garlavia.token.example;

import com.garlavia.token.operator.TokenOperator;
import com.garlavia.token.starter.EnableMemoryTokenStarter;
import com.garlavia.token.starter.EnableRedisTokenStarter;

import java.util.ArrayList;
import java.util.List;

import org.springframework.boot.WebApplicationType;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.Configuration;

/**
 * token操作示例：第一个参数为memory或redis，其余参数作为value
 *
 */
public class TokenExample {
    @Configuration
    @EnableMemoryTokenStarter
    static class MemoryApplication {
    }

    @Configuration
    @EnableRedisTokenStarter
    static class RedisApplication {
    }

    public static void main(String[] args) {
        // Any first argument other than "redis" selects the in-memory setup; args[0] must be
        // present.
        Class<?> application = "redis".equals(args[0]) ? RedisApplication.class : MemoryApplication.class;
        // A non-web context is enough because only the TokenOperator bean is used, and
        // try-with-resources closes it afterwards.
        try (ConfigurableApplicationContext context = new SpringApplicationBuilder(application).web(WebApplicationType.NONE).run()) {
            TokenOperator operator = context.getBean(TokenOperator.class);
            List<String> tokens = new ArrayList<>();
            // Starting at 1 skips the mode argument.
            for (int i = 1; i < args.length; i++) {
                tokens.add(operator.add(args[i]));
            }
            tokens.forEach(token -> System.out.println(token + " -> " + operator.get(token)));
            System.out.println("all: " + operator.all());
            if (!tokens.isEmpty()) {
                operator.invalidate(tokens.get(0));
                System.out.println(tokens.get(0) + " after invalidate -> " + operator.get(tokens.get(0)));
            }
        }
    }
}

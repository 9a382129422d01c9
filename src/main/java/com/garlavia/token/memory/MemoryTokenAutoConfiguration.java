/*
 * Registers one in-memory TokenOperator bean built from settings bound under the "token.memory"
 * prefix. The settings are copied into a fresh TokenConfig, so the operator sees only the
 * auto-delay flag and the expiry minutes.
 */
package com.garlavia.token.memory;

import com.garlavia.token.config.TokenConfig;
import com.garlavia.token.operator.MemoryTokenOperator;
import com.garlavia.token.operator.TokenOperator;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * 内存token自动化配置,即实现了可以从内存获取对应token的值
 */
@Configuration
@EnableConfigurationProperties(MemoryTokenProperties.class)
public class MemoryTokenAutoConfiguration {
    @Autowired
    private MemoryTokenProperties properties;

    @Bean
    public TokenOperator tokenOperator() {
        TokenConfig config = new TokenConfig();
        // Unset values keep the inherited defaults: auto delay on and 30 minutes.
        config.setAutoDelay(properties.isAutoDelay());
        config.setExpiredTimeInMinutes(properties.getExpiredTimeInMinutes());
        return new MemoryTokenOperator(config);
    }
}

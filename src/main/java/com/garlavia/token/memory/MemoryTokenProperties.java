package com.garlavia.token.memory;

import com.garlavia.token.config.TokenProperties;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * 内存token的配置类
 *
 */
@Data
@ConfigurationProperties(prefix = "token.memory")
public class MemoryTokenProperties extends TokenProperties {

}

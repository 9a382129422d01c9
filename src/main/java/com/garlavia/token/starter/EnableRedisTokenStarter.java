package com.garlavia.token.starter;

import com.garlavia.token.redis.RedisTokenAutoConfiguration;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.boot.autoconfigure.ImportAutoConfiguration;

/**
 * 启动基于redis的token操作
 *
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@ImportAutoConfiguration(RedisTokenAutoConfiguration.class)
public @interface EnableRedisTokenStarter {
}

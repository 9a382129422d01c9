package com.garlavia.token.starter;

import com.garlavia.token.memory.MemoryTokenAutoConfiguration;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.boot.autoconfigure.ImportAutoConfiguration;

/**
 * 启动基于内存的token操作
 *
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@ImportAutoConfiguration(MemoryTokenAutoConfiguration.class)
public @interface EnableMemoryTokenStarter {
}

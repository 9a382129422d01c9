/*
 * Builds the Redis-backed token chain from RedisTokenProperties: a connection configuration picked
 * by the type setting, a Jedis connection factory for it, a string-to-string RedisTemplate, and a
 * TokenOperator over that template. Spring passes each bean into the next through its method
 * parameter, so they are created in that order.
 */
package com.garlavia.token.redis;

import com.garlavia.token.config.TokenConfig;
import com.garlavia.token.operator.RedisTokenOperator;
import com.garlavia.token.operator.TokenOperator;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.redis.connection.RedisClusterConfiguration;
import org.springframework.data.redis.connection.RedisConfiguration;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.data.redis.connection.RedisSentinelConfiguration;
import org.springframework.data.redis.connection.RedisStandaloneConfiguration;
import org.springframework.data.redis.connection.jedis.JedisConnectionFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.serializer.StringRedisSerializer;

/**
 * 基于redis的自动化配置
 */
@Configuration
@EnableConfigurationProperties(RedisTokenProperties.class)
public class RedisTokenAutoConfiguration {
    @Autowired
    private RedisTokenProperties properties;

    @Bean
    public RedisConfiguration configuration() {
        // The type string picks the topology; any value other than "sentinel" or "cluster",
        // including "standalone", takes the standalone branch. A null type makes the string switch
        // throw NullPointerException.
        switch (properties.getType()) {
            case "sentinel":
                // Sentinel mode finds the server through the master name plus the sentinel node
                // list; the same password setting is applied in every branch.
                RedisSentinelConfiguration sentinelConfiguration = new RedisSentinelConfiguration(properties.getSentinelMaster(), properties.getSentinelNodes());
                sentinelConfiguration.setPassword(properties.getPassword());
                return sentinelConfiguration;
            case "cluster":
                // Cluster mode uses only the node list, so the host, port and sentinel settings
                // have no effect here.
                RedisClusterConfiguration clusterConfiguration = new RedisClusterConfiguration(properties.getClusterNodes());
                clusterConfiguration.setPassword(properties.getPassword());
                return clusterConfiguration;
            case "standalone":
            default:
                // Standalone mode uses the single host and port settings and ignores the sentinel
                // and cluster ones.
                RedisStandaloneConfiguration standaloneConfiguration = new RedisStandaloneConfiguration();
                standaloneConfiguration.setHostName(properties.getStandaloneHost());
                standaloneConfiguration.setPort(properties.getStandalonePort());
                standaloneConfiguration.setPassword(properties.getPassword());
                return standaloneConfiguration;
        }
    }

    @Bean
    public RedisConnectionFactory connectionFactory(RedisConfiguration configuration) {
        JedisConnectionFactory factory = null;
        // The instanceof checks match the three types that configuration() can return; a
        // RedisConfiguration of any other type leaves the factory null.
        if (configuration instanceof RedisStandaloneConfiguration) {
            factory = new JedisConnectionFactory((RedisStandaloneConfiguration) configuration);
        } else if (configuration instanceof RedisSentinelConfiguration) {
            factory = new JedisConnectionFactory((RedisSentinelConfiguration) configuration);
        } else if (configuration instanceof RedisClusterConfiguration) {
            factory = new JedisConnectionFactory((RedisClusterConfiguration) configuration);
        }
        return factory;
    }

    @Bean
    public RedisTemplate<String, String> redisTemplate(RedisConnectionFactory connectionFactory) {
        RedisTemplate<String, String> redisTemplate = new RedisTemplate<>();
        redisTemplate.setConnectionFactory(connectionFactory);
        // Keys and values are both written as plain strings, which matches the String,String
        // template that the operator receives.
        redisTemplate.setKeySerializer(new StringRedisSerializer());
        redisTemplate.setValueSerializer(new StringRedisSerializer());
        return redisTemplate;
    }

    @Bean
    public TokenOperator tokenOperator(RedisTemplate<String, String> redisTemplate) {
        // Only the auto-delay flag and the expiry minutes reach the operator, the same mapping as
        // the in-memory setup.
        TokenConfig config = new TokenConfig();
        config.setAutoDelay(properties.isAutoDelay());
        config.setExpiredTimeInMinutes(properties.getExpiredTimeInMinutes());
        return new RedisTokenOperator(config, redisTemplate);
    }
}

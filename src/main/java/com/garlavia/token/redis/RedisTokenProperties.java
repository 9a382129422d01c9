package com.garlavia.token.redis;

import com.garlavia.token.config.TokenProperties;

import java.util.Set;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * redis token的配置类
 *
 */
@Data
@ConfigurationProperties(prefix = "token.redis")
public class RedisTokenProperties extends TokenProperties {
    /**
     * redis部署方式：standalone、sentinel或cluster，默认standalone
     */
    private String type = "standalone";
    /**
     * redis密码，默认无
     */
    private String password;
    /**
     * 单机redis的主机，默认localhost
     */
    private String standaloneHost = "localhost";
    /**
     * 单机redis的端口，默认6379
     */
    private int standalonePort = 6379;
    /**
     * 哨兵模式的master名称
     */
    private String sentinelMaster;
    /**
     * 哨兵节点，host:port
     */
    private Set<String> sentinelNodes;
    /**
     * 集群节点，host:port
     */
    private Set<String> clusterNodes;
}

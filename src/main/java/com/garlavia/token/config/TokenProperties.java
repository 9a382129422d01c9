package com.garlavia.token.config;

import lombok.Data;

/**
 * token配置参数
 *
 */
@Data
public class TokenProperties {
    /**
     * 是否需要自动延迟，默认true,当每次检查到有效性后自动延迟token存活时间
     */
    private boolean autoDelay = true;
    /**
     * token存活时间，单位：分钟
     */
    private long expiredTimeInMinutes = 30;
}

package com.garlavia.token.config;

import lombok.Data;

/**
 * token操作器使用的配置
 *
 */
@Data
public class TokenConfig extends TokenProperties {

}

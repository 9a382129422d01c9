package com.garlavia.token.operator;

import java.util.List;
import java.util.Map;

/**
 * token操作器
 *
 */
public interface TokenOperator {
    /**
     * 根据value，创建对应的token
     *
     * @param value
     */
    String add(Object value);

    /**
     * 根据token获取对应的value
     *
     * @param token
     * @return 返回value，或者null，如果用户不存在；如果用户token过期，也将返回null
     */
    Object get(String token);

    /**
     * 将所有的存活的token实体返回
     *
     * @return 所有的存活的token实体
     */
    List<Object> values();

    /**
     * 将所有的存活的token返回，包括对应的value值
     *
     * @return 所有的存活的token
     */
    Map<String, Object> all();

    /**
     * 延长token的存活时间
     *
     * @param token
     * @return 是否延长成功
     */
    boolean delay(String token);

    /**
     * 使token失效
     *
     * @param token
     * @return 是否失效成功
     */
    boolean invalidate(String token);
}

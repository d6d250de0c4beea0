/*
 * Maps one string to another; Player.init takes one as coverMapper.
 */
package app.player;

/**
 * 字符串映射器
 */
public interface StringMapper {
    String map(String originString);
}

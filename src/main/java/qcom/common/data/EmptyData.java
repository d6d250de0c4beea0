package qcom.common.data;

/**
 * Data of a reply that carries no fields.
 */
public class EmptyData {
}

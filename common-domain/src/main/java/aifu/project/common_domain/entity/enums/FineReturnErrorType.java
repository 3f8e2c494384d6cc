/*
 * Maps numeric fine codes to the reason a return is refused and to the message shown for it.
 */
package aifu.project.common_domain.entity.enums;

import lombok.Getter;

/**
 * Kitobni qaytarishga to'sqinlik qiladigan jarimalar. Kod FineRepository.getFineTypeCode bilan bir xil.
 */
@Getter
public enum FineReturnErrorType {

    LOST(1, "Kitob yo'qotilgan va jarima yopilmagan. Kitobni qaytarib bo'lmaydi."),
    IRREPARABLE_DAMAGE(2, "Kitob yaroqsiz va jarima yopilmagan. Kitobni qaytarib bo'lmaydi.");

    private final int code;
    private final String message;

    FineReturnErrorType(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * Only codes 1 and 2 match. Code 3, which means overdue in FineExtendErrorType, returns null
     * here.
     */
    public static FineReturnErrorType fromCode(int code) {
        for (FineReturnErrorType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return null;
    }
}

/*
 * Maps numeric fine codes to the reason an extension is refused and to the message shown for it.
 */
package aifu.project.common_domain.entity.enums;

import lombok.Getter;

/**
 * Ijarani uzaytirishga to'sqinlik qiladigan jarimalar. Kod FineRepository.getFineTypeCode bilan bir xil.
 */
@Getter
public enum FineExtendErrorType {

    LOST(1, "Kitob yo'qotilgan. Ijarani uzaytirib bo'lmaydi."),
    IRREPARABLE_DAMAGE(2, "Kitob yaroqsiz holga keltirilgan. Ijarani uzaytirib bo'lmaydi."),
    OVERDUE(3, "Ijara muddati o'tgan va jarima mavjud. Ijarani uzaytirib bo'lmaydi.");

    private final int code;
    private final String message;

    FineExtendErrorType(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * Linear scan over the three constants. An unknown code such as 0 or 4 returns null rather
     * than throwing, so callers need a null check.
     */
    public static FineExtendErrorType fromCode(int code) {
        for (FineExtendErrorType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return null;
    }
}

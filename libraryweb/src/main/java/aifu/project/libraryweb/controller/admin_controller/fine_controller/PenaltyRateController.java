/*
 * Lets admins read the active per-day penalty rate and submit a new one under
 * /api/admin/penalty-rate. The read goes to a query service and the write to a use case, and both
 * answer 200 with success true.
 */
package aifu.project.libraryweb.controller.admin_controller.fine_controller;

import aifu.project.common_domain.dto.ResponseMessage;
import aifu.project.common_domain.dto.fine_dto.PenaltyRateCreateDTO;
import aifu.project.common_domain.dto.fine_dto.PenaltyRateShortDTO;
import aifu.project.libraryweb.service.penalty_rate.application.use_case.SetPenaltyRateUseCase;
import aifu.project.libraryweb.service.penalty_rate.query.PenaltyRateQueryService;

import jakarta.validation.Valid;

import lombok.AllArgsConstructor;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/admin/penalty-rate")
@AllArgsConstructor
public class PenaltyRateController {

    private final PenaltyRateQueryService penaltyRateQueryService;
    private final SetPenaltyRateUseCase setPenaltyRateUseCase;

    @GetMapping("/active")
    public ResponseEntity<ResponseMessage> getActivePenaltyRate() {
        final PenaltyRateShortDTO data = penaltyRateQueryService.getActivePenaltyRate();
        return ResponseEntity.ok(new ResponseMessage(true, "Muvaffaqiyatli qabul qilindi", data));
    }

    /**
     * Answers 200, not 201, even when a new rate is stored, and success stays true either way.
     * Clients tell the two outcomes apart only by whether data is null.
     */
    @PostMapping
    public ResponseEntity<ResponseMessage> createPenaltyRate(
            @RequestBody @Valid PenaltyRateCreateDTO penaltyRateCreateDTO
    ) {
        // @Valid makes Spring reject an invalid body with a 400 before this call, so the use case
        // only sees validated input.
        final PenaltyRateShortDTO data = setPenaltyRateUseCase.setPerDayPrice(penaltyRateCreateDTO);
        // A null result means the rate was left unchanged
        final String msg = data != null ? "Yangi jarima stavkasi muvaffaqiyatli yaratildi" : "Qiyamt o'zgarmadi";
        return ResponseEntity.ok(new ResponseMessage(true, msg, data));
    }

}

/*
 * Request filter that turns a Bearer token into an authenticated librarian for the current
 * request. It takes the email from the token, loads the matching non-deleted librarian and stores
 * a principal in the security context. On a bad token or an unknown account it simply passes the
 * request on unauthenticated, and the authorization rules decide whether to reject it.
 */
package aifu.project.libraryweb.config;

import aifu.project.libraryweb.entity.SecurityLibrarian;
import aifu.project.libraryweb.repository.LibrarianRepository;
import aifu.project.libraryweb.service.auth_serivce.infrastructure.jwt.JwtGenerateService;

import io.jsonwebtoken.JwtException;

import jakarta.servlet.FilterChain;
import jakarta.servlet.ServletException;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;

import lombok.RequiredArgsConstructor;

import org.springframework.http.HttpHeaders;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.filter.OncePerRequestFilter;

@RequiredArgsConstructor
public class JwtAuthenticationFilter extends OncePerRequestFilter {

    private final JwtGenerateService jwtGenerateService;
    private final LibrarianRepository librarianRepository;

    @Override
    protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain chain)
            throws ServletException, IOException {
        String header = request.getHeader(HttpHeaders.AUTHORIZATION);
        // Only headers starting with "Bearer " are considered; substring(7) strips exactly that
        // seven-character prefix.
        if (header != null && header.startsWith("Bearer ")) {
            String email = null;
            try {
                // JwtException or IllegalArgumentException from parsing leaves email null, so the
                // request continues anonymously instead of failing here.
                email = jwtGenerateService.extractEmail(header.substring(7));
            } catch (JwtException | IllegalArgumentException ignored) {
                // Yaroqsiz yoki muddati o'tgan token: autentifikatsiyasiz davom etiladi
            }
            if (email != null) {
                // An email with no matching non-deleted librarian leaves the context empty;
                // otherwise the principal's authorities become the granted roles.
                librarianRepository.findByEmailAndIsDeletedFalse(email).ifPresent(librarian -> {
                    SecurityLibrarian principal = new SecurityLibrarian(librarian);
                    SecurityContextHolder.getContext().setAuthentication(
                            new UsernamePasswordAuthenticationToken(principal, null, principal.getAuthorities()));
                });
            }
        }
        // The chain always continues, with or without a token, so open endpoints such as login
        // still work.
        chain.doFilter(request, response);
    }
}
